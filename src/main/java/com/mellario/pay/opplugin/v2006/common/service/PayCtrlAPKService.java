package com.mellario.pay.opplugin.v2006.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;
import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.DoInBackground;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.PhoneUtil;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.other.OtherPayHandler;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.pay.opplugin.v2006.sms.SmsPayHandler;
import com.mellario.pay.opplugin.v2006.wostore.WoStoreEnv;
import com.mellario.pay.opplugin.v2006.wostore.WoStorePayHandler;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ThreatAppInfo;
import com.mellario.payment.android.model.sms.ChannelTableInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.RetApkInfo;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 第三方支付应用服务，完成支付的流程操作
 * 
 */
public class PayCtrlAPKService implements PayControl {
	int resultCode = 0;
	int errorCode = 0;
	// 0 空闲，1 支付进行中（startPay 置 1，retPayResultReal 置 0）
	int state = 0;

	private HandlerThread handlerThread;
	ServiceHandler handler;

	boolean stopSelfWhenDone;
	SharedPreferences prefs;
	private boolean initialized;
	static DebugLogger logger = new DebugLogger();
	
	// smsChannel
	OperatorChannelInfo operatorChannelInfo = null;
	PayHandler payHandler;
	
	RequestClient paymentClient = null;

	RetApkInfo retApkInfo = null;

	String orderInfo;

	String sign;

	Map<String, String> orderParams;
	/**
	 * 支付金额，单位为元
	 */
	int realPayPrice;

	PayCtrlCallback uiCallback = null;
	
	Service service;
	Context context;
	SmsPayHandler smsHandler;
	PhoneInfo phoneInfo;

	/**
	 * 检测支付方式信息
	 * 
	 * @param smsChannelInfo
	 *            支付通道信息
	 * @return 错误提示，检测通过时为null
	 */
	private String checkChannelInfo(OperatorChannelInfo smsChannelInfo) {

		// 如果支付方式错误，提示信息
		String strShowMsg = PluginResourcesHelper.validateChannel(service, smsChannelInfo);

		// 403 is set when PluginResourcesHelper.validateChannel rejects the channel. The later steps run only when it
		// passes.
		if (strShowMsg != null) {
			resultCode = 403;
		} else {
			if (smsChannelInfo.isScannFlag()) {
				DoInBackground.startScan(context);
			}

			// Running apps are checked only for pay method 100. The first match sets 404, and its
			// errCode must be numeric, or parseInt throws out of this method.
			if (smsChannelInfo.getPayMethod() == ChannelTableInfo.PAY_METHOD_SMS
					&& smsChannelInfo.getThreatAppInfos() != null
					&& !smsChannelInfo.getThreatAppInfos().isEmpty()) {
				List<ThreatAppInfo> threatAppInfos = smsChannelInfo.getThreatAppInfos();

				for (int i = 0; i < threatAppInfos.size(); i++) {

					ThreatAppInfo threatAppInfo = threatAppInfos.get(i);

					if (DoInBackground.isRunningThreatApp(threatAppInfo, context)) {
						resultCode = 404;
						errorCode = Integer.parseInt(threatAppInfo.getErrCode());
						return threatAppInfo.getErrTip() + " " + threatAppInfo.getErrCode();
					}
				}
			}

			if (smsChannelInfo.getProviderConfigInfo() != null) {
				PhoneUtil.saveProviderConfig(context, smsChannelInfo.getProviderConfigInfo());
			}
		}

		return strShowMsg;
	}

	/**
	 * 解析订单信息
	 * 
	 * @param orderInfo
	 *            订单信息
	 * @return 错误提示，订单信息合法时为null
	 */
	String parseOrderInfo(String orderInfo) {
		String errorMsg = null;
		// Keys are checked in this order and the first missing one returns the error. Each value
		// is cast to String, and only the price cast sits inside a try.
		Map map = JsonUtil.parseJson(orderInfo);
		if (map == null) {
			// parse orderInfo failed
			errorMsg = ResUtil.getString(service,
					"R.string.STRING_HINT_ORDER_INFO_LEGAL_ERROR");
		} else {
			String value;
			// appid must be set
			value = (String) map.get("appId");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			}

			// appname must be set
			value = (String) map.get("appName");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			}

			// merchantId must be set
			value = (String) map.get("merchantId");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			}

			// merchantSign must be set
			value = (String) map.get("merchantSign");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			}

			// orderId must be set
			value = (String) map.get("orderId");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			}

			// payMethod must be set
			value = (String) map.get("payMethod");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			} else {

				// payMethod must be exactly "sms"; any other value fails.
				if (value.equals("sms")) {

				} else {
					errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
					return errorMsg;
				}
			}

			// price must be set
			value = (String) map.get("price");
			if (value == null) {
				errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
				return errorMsg;
			} else {
				try {
					// Price is divided by 100 with integer division, so "250" gives 2 and "99"
					// gives 0, which fails the check below. Sync data later multiplies by 100
					// again, so 250 is reported as 200. A non-numeric string throws and also
					// fails.
					realPayPrice = Integer.parseInt(value) / 100;
					if (realPayPrice > 0) {
					} else {
						errorMsg = ResUtil.getString(service,
								"R.string.STRING_PAY_FAILED");
						return errorMsg;
					}
				} catch (Exception e) {
					errorMsg = ResUtil.getString(service, "R.string.STRING_PAY_FAILED");
					return errorMsg;
				}
			}

		}
		return errorMsg;
	}

	public PayCtrlAPKService() {
	}

	PrefsChangeListener prefsListener = null;

	private void initialize(Service service) {
		this.service = service;
		this.context = service.getApplicationContext();

		paymentClient = new RequestClient(service
				.getApplicationContext());
		phoneInfo = PhoneInfo.getInstance(context, "sms");
		phoneInfo.checkPayActivityOnTop(context);

		// create handler thread
		if (handlerThread == null) {
			// The thread is created only once per instance. onDestroy nulls it, so a later
			// initialize creates a new one.
			handlerThread = new HandlerThread("pay_ctrl_service_handler_thread");
			handlerThread.start();
			handler = new ServiceHandler(this, handlerThread.getLooper());
		}

		initialized = true;
	}

	/**
	 * 组装短信支付同步数据，保存成功后启动同步服务
	 */
	void assembleSMSPaySynData(Context context,
			OperatorChannelInfo smsChannelInfo, boolean paySuccess,
			boolean countRealPrice) {
		SmsSynDataInfo smsSynDataInfo = new SmsSynDataInfo();
		List<SmsStaInfo> smsStaInfos = new ArrayList<SmsStaInfo>();
		List<PaySmsInfo> paySmsInfos = smsChannelInfo.getPaySmsInfos();
		smsSynDataInfo.setPayId(smsChannelInfo.getPayId());
		smsSynDataInfo.setSystemId(smsChannelInfo.getSystemId());
		// A failed payment with an SMS list records every SMS with status -1. A success, or a
		// failure with a null list, records one entry with fail code 0. That entry's status and
		// real price are set only when countRealPrice is true.
		if (!paySuccess && paySmsInfos != null) {
			// 每条短信都记为发送失败
			for (PaySmsInfo paySmsInfo : paySmsInfos) {
				SmsStaInfo smsStaInfo = new SmsStaInfo();
				smsStaInfo.setSmsId(paySmsInfo.getSmsId());
				smsStaInfo.setPrice(paySmsInfo.getPrice());
				smsStaInfo.setFeeCode(paySmsInfo.getFeeCode());
				smsStaInfo.setSpCode(paySmsInfo.getSpCode());
				// errorCode 0 means no check set one, so 507 is used.
				if (errorCode != 0) {
					smsStaInfo.setSmsFailCode(errorCode);
				} else {
					smsStaInfo.setSmsFailCode(507);
				}
				smsStaInfo.setSmsStatus(-1);
				smsStaInfos.add(smsStaInfo);
			}
			smsSynDataInfo.setSmsStaInfos(smsStaInfos);
			smsSynDataInfo.setRealPrice(0);
		} else {
			SmsStaInfo smsStaInfo = new SmsStaInfo();
			smsStaInfo.setSmsFailCode(0);
			if (countRealPrice) {
				smsStaInfo.setSmsStatus(0);
				smsSynDataInfo.setRealPrice(realPayPrice * 100);
			}
			smsStaInfo.setPrice(realPayPrice * 100);
			smsStaInfos.add(smsStaInfo);
			smsSynDataInfo.setSmsStaInfos(smsStaInfos);
		}
		// Only a successful save resets the sync status, sets resultCode 7, registers the listener
		// and starts SynService. If the save fails, nothing starts.
		if (SynDataStore.saveSynData(context, smsSynDataInfo)) {
			SynDataStore.setSynStatus(context, 0);
			resultCode = 7;
			// The listener and prefs are created once and reused until onDestroy clears both.
			if (prefsListener == null || prefs == null) {
				prefsListener = new PrefsChangeListener(this);
				prefs = SynDataStore.getPreferences(this.context);
			}
			prefs.registerOnSharedPreferenceChangeListener(prefsListener);
			Intent intent = new Intent();
			intent.setClassName(service.getPackageName(),
					"com.mellario.pay.sms.service.SynService");
			service.startService(intent);
		}
	}

	/**
	 * 根据请求到的支付通道开始实际支付
	 */
	void startRealPay() {
		if (operatorChannelInfo == null) {
			resultCode = 402;
			retUIInfoReal(
					ResUtil.getString(service, "R.string.STRING_HINT_NETWORK_ERROR")
							+ ResUtil.formatErrorCode(service, resultCode),
					ResUtil.getString(service, "R.string.STRING_HINT_CONFIRM"), null,
					null, 3);
			if (stopSelfWhenDone) {
				service.stopSelf();
			}
		} else if (operatorChannelInfo.getResult() == 418) {
			resultCode = -1;
			retUIInfoReal(
					ResUtil.getString(service, "R.string.STRING_HINT_SIMULATE_PAY_TIP"),
					ResUtil.getString(service, "R.string.STRING_HINT_SUCCESS"),
					ResUtil.getString(service, "R.string.STRING_HINT_FAILED"), null, 3);
		} else {
			// These static settings come from the primary channel and are not replaced when the
			// reserve channel is taken.
			ChannelConfig.setUserAuthInfo(operatorChannelInfo.getUserAuthInfo());
			ChannelConfig.setQxtInfo(operatorChannelInfo.getQxtInfo());
			ChannelConfig.setSumSaveFullPath(operatorChannelInfo.getSumSaveFullPath());
			ChannelConfig.setForceAuth(operatorChannelInfo.isForceAuth());
			if (operatorChannelInfo.getUserAuthInfo() != null
					&& operatorChannelInfo.getUserAuthInfo().getUserUUID() != null) {
				UserAuthUtil.saveUserAuthInfo(context, operatorChannelInfo.getUserAuthInfo());
			}
			String strShowMsg = checkChannelInfo(operatorChannelInfo);
			if (strShowMsg != null) {
				// 主通道不可用时尝试备用通道
				if (operatorChannelInfo.getReserveOperatorChannelInfo() == null
						|| checkChannelInfo(operatorChannelInfo.getReserveOperatorChannelInfo()) != null) {
					retUIInfoReal(strShowMsg,
							ResUtil.getString(service, "R.string.STRING_HINT_CONFIRM"),
							null, null, 3);
					if (stopSelfWhenDone) {
						service.stopSelf();
					}
					return;
				}
				if (operatorChannelInfo.getReserveOperatorChannelInfo() != null
						&& checkChannelInfo(operatorChannelInfo.getReserveOperatorChannelInfo()) == null) {
					resultCode = 1;
					// resultCode 1 marks a switch to the reserve channel. Replacing the field
					// makes the WoStore flag and the dispatch below use the reserve.
					operatorChannelInfo = operatorChannelInfo.getReserveOperatorChannelInfo();
				}
			}
			if (stopSelfWhenDone) {
				service.stopSelf();
			}
			if (WoStoreEnv.instance != null
					&& operatorChannelInfo.getWoStorePayInfos() != null) {
				UserAuthUtil.writeValue(context, "SYSTEM_CHANNEL_INFO_FILE_NAME",
						"/com/android/system/", "tick.sys", "true");
			} else {
				UserAuthUtil.writeValue(context, "SYSTEM_CHANNEL_INFO_FILE_NAME",
						"/com/android/system/", "tick.sys", "false");
			}
			// Only methods 100, 1035 and 1008 start a handler. For any other value nothing starts
			// and payHandler keeps its previous value.
			if (operatorChannelInfo.getPayMethod() == ChannelTableInfo.PAY_METHOD_SMS) {
				payHandler = new SmsPayHandler(context, this, sign, paymentClient);
				payHandler.startPay(realPayPrice, operatorChannelInfo, false);
			} else if (operatorChannelInfo.getPayMethod() == 1035) {
				payHandler = new WoStorePayHandler(context, this, sign, paymentClient);
				payHandler.startPay(realPayPrice, operatorChannelInfo, false);
			} else if (operatorChannelInfo.getPayMethod() == 1008) {
				payHandler = new OtherPayHandler(context, this, sign, paymentClient);
				payHandler.startPay(realPayPrice, operatorChannelInfo, false);
			}
		}
	}

	/**
	 * 处理同步数据的结果并停止服务
	 */
	void dealSynDataResult() {
		// Both branches stop the service. Only the second reads the sync status and resets
		// resultCode first.
		if (stopSelfWhenDone) {
			stopSelfReal();
		} else {
			SynDataStore.getSynStatus(context);
			resultCode = 0;
			stopSelfReal();
		}
	}

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void onCreate(Service service) {
		initialize(service);
	}

	public void onDestroy() {
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
			prefs = null;
			prefsListener = null;
		}

		if (smsHandler != null) {
			smsHandler.destroy();
			smsHandler = null;
		}

		if (payHandler != null) {
			payHandler.destroy();
			payHandler = null;
		}

		resultCode = 0;
		errorCode = 0;
		paymentClient = null;

		if (handlerThread != null) {
			// Quitting the looper ends the handler thread. Nulling handler keeps messages from
			// being posted to a dead looper.
			handlerThread.getLooper().quit();
			handlerThread = null;
			handler = null;
		}
		ResUtil.clear();
	}

	public void onStart(Service service, Intent intent, int startId) {
		// Initializes here as well, in case onCreate did not run first.
		if (initialized == false) {
			initialize(service);
		}
	}

	private final PayBinderBase binder = new PayBinder(this);

	@Override
	public void retPayResultReal(String endTip, boolean paySuccess) {

		state = 0;

		// Callback exceptions are ignored so a UI failure cannot break the payment flow.
		try {
			if (uiCallback != null) {
				uiCallback.retPayResult(endTip, paySuccess);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void retUIInfoReal(String message, String okButton,
			String cancelButton, String viewButton, int which) {
		try {
			if (uiCallback != null) {
				uiCallback.retUIInfo(message, okButton, cancelButton,
						viewButton, which);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void startPayByBackUpChannel(
			OperatorChannelInfo operatorChannelInfo) {

		// The previous handler is destroyed before the backup channel is checked, so a failed
		// check leaves no handler.
		if (payHandler != null) {
			payHandler.destroy();
			payHandler = null;
		}

		String strShowMsg = checkChannelInfo(operatorChannelInfo);
		if (strShowMsg != null) {

			String errorMsg = strShowMsg + ResUtil.formatErrorCode(service, resultCode);

			retUIInfoReal(errorMsg,
					ResUtil.getString(service, "R.string.STRING_HINT_CONFIRM"), null,
					null, 3);
			if (stopSelfWhenDone) {
				service.stopSelf();
			}
		} else {
			if (operatorChannelInfo.getPayMethod() == ChannelTableInfo.PAY_METHOD_SMS) {
				payHandler = new SmsPayHandler(context, this, sign, paymentClient);
				// Only the SMS path passes true as the last startPay argument.
				payHandler.startPay(realPayPrice, operatorChannelInfo, true);
			} else if (this.operatorChannelInfo.getPayMethod() == 1035) {
				payHandler = new WoStorePayHandler(context, this, sign,
						paymentClient);
				payHandler.startPay(realPayPrice, this.operatorChannelInfo, false);
			} else if (this.operatorChannelInfo.getPayMethod() == 1008) {
				payHandler = new OtherPayHandler(context, this, sign, paymentClient);
				payHandler.startPay(realPayPrice, this.operatorChannelInfo, false);
			}
		}
	}

	@Override
	public void stopSelfReal() {
		service.stopSelf();
	}
}

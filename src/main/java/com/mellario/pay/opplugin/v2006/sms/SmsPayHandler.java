package com.mellario.pay.opplugin.v2006.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;
import android.os.RemoteException;
import android.telephony.SmsManager;

import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.service.PayControl;
import com.mellario.pay.opplugin.v2006.common.service.PayHandler;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.PhoneUtil;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.payment.android.model.auth.QueryAuthInfoResponse;
import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.common.TerminalInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Pays by SMS (pay method 100): sends each SMS of the channel, one after another, and ends with the sync data
 * and one result string.
 */
public class SmsPayHandler
  implements PayHandler
{
  private static final String ACTION_SMS_SENT = "com.mellario.pay.opplugin.v2006.SMS_SENT";
  private static final int SEND_TIMEOUT_SECONDS = 30;

  protected final Context context;
  protected final PayControl control;
  final String sign;
  protected final RequestClient client;

  protected OperatorChannelInfo channelInfo;
  private boolean isBackup;
  private List<PaySmsInfo> sendList;
  protected List<SmsStaInfo> smsStaInfos = new ArrayList<SmsStaInfo>();
  private int nextSms;
  protected SmsStaInfo currentSmsStaInfo;
  protected int payPrice;
  private boolean authQueried;
  private boolean finished;

  int pendingCount;
  int timeoutCounter;

  private final SmsResultHandler resultHandler;
  private BroadcastReceiver sentReceiver;
  private Timer hintTimer;
  private Timer timeoutTimer;
  private SharedPreferences prefs;
  private PrefsChangeListener prefsListener;

  public SmsPayHandler(Context context, PayControl control, String sign, RequestClient client)
  {
    this.context = context;
    this.control = control;
    this.sign = sign;
    this.client = client;
    this.resultHandler = new SmsResultHandler(this, context.getMainLooper());
  }

  /**
   * The SMS to send; each PaySmsInfo counts once more per resend time.
   */
  protected List<PaySmsInfo> getPaySmsInfos(OperatorChannelInfo operatorChannelInfo)
  {
    return operatorChannelInfo.getPaySmsInfos();
  }

  protected SmsStaInfo addSmsStaInfo(int smsId, int price, String feeCode, String spCode, int payType)
  {
    SmsStaInfo smsStaInfo = new SmsStaInfo();
    smsStaInfo.setSmsId(smsId);
    smsStaInfo.setPrice(price);
    smsStaInfo.setFeeCode(feeCode);
    smsStaInfo.setSpCode(spCode);
    smsStaInfo.setPayType(payType);
    smsStaInfo.setSmsStatus(-1);
    this.smsStaInfos.add(smsStaInfo);
    return smsStaInfo;
  }

  public void startPay(int realPayPrice, OperatorChannelInfo operatorChannelInfo, boolean isBackup)
  {
    this.channelInfo = operatorChannelInfo;
    this.isBackup = isBackup;
    this.sendList = new ArrayList<PaySmsInfo>();
    for (PaySmsInfo paySmsInfo : getPaySmsInfos(operatorChannelInfo))
    {
      for (int i = 0; i <= paySmsInfo.getResendTimes(); i++)
      {
        this.sendList.add(paySmsInfo);
        addSmsStaInfo(paySmsInfo.getSmsId() + i, paySmsInfo.getPrice(), paySmsInfo.getFeeCode(), paySmsInfo.getSpCode(), paySmsInfo.getPayType())
            .setRevertContent(paySmsInfo.getRetRevertContent());
      }
    }
    this.currentSmsStaInfo = this.smsStaInfos.get(0);
    String hint = this.sendList.get(0).getHintInfo();
    QxtInfo qxtInfo = ChannelConfig.getQxtInfo();
    QxtInfo.AUTH_RULE authRule = getAuthRule();
    if (((authRule == QxtInfo.AUTH_RULE.FRONT_AUTH) || (authRule == QxtInfo.AUTH_RULE.FRONT_FORCE_AUTH)) && !isAuthenticated())
    {
      // the security certificate screen; its confirm comes back as sendSms()
      this.control.retUIInfoReal(hint, qxtInfo.getSMSAddr(), qxtInfo.getSMSContent(), null, 2);
    }
    else if (operatorChannelInfo.isDispChanInfo())
    {
      this.control.retUIInfoReal(hint, ResUtil.getString(this.context, "R.string.STRING_HINT_CONFIRM"),
          ResUtil.getString(this.context, "R.string.STRING_HINT_CANCEL"), null, 3);
    }
    else
    {
      sendNext();
    }
  }

  private static QxtInfo.AUTH_RULE getAuthRule()
  {
    QxtInfo qxtInfo = ChannelConfig.getQxtInfo();
    return qxtInfo == null ? QxtInfo.AUTH_RULE.NO_AUTH : QxtInfo.AUTH_RULE.values()[qxtInfo.getAuthRule()];
  }

  private boolean isAuthenticated()
  {
    UserAuthInfo userAuthInfo = UserAuthUtil.getUserAuthInfo(this.context, true);
    return (userAuthInfo != null) && (userAuthInfo.getUserUUID() != null) && (userAuthInfo.getUserUUID().getPhoneNum() != null);
  }

  /**
   * Sends the next SMS; with none left the pay ends as paid.
   */
  public void sendSms()
    throws Exception
  {
    if (this.nextSms >= this.sendList.size())
    {
      startSynData(100, this.payPrice);
      return;
    }
    PaySmsInfo paySmsInfo = this.sendList.get(this.nextSms);
    this.currentSmsStaInfo = this.smsStaInfos.get(this.nextSms);
    this.nextSms += 1;
    if (this.sentReceiver == null)
    {
      this.sentReceiver = new BroadcastReceiver()
      {
        public void onReceive(Context context, Intent intent)
        {
          Message message = SmsPayHandler.this.resultHandler.obtainMessage();
          int resultCode = getResultCode();
          message.arg1 = resultCode == Activity.RESULT_OK ? 1 : (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF ? 3 : 2);
          SmsPayHandler.this.resultHandler.sendMessage(message);
        }
      };
      this.context.registerReceiver(this.sentReceiver, new IntentFilter(ACTION_SMS_SENT));
    }
    Intent intent = new Intent(ACTION_SMS_SENT);
    intent.setPackage(this.context.getPackageName());
    PendingIntent sentIntent = PendingIntent.getBroadcast(this.context, this.nextSms, intent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    stopTimers();
    this.timeoutCounter = SEND_TIMEOUT_SECONDS;
    this.hintTimer = new Timer();
    this.hintTimer.schedule(new HintTimerTask(this), 0, 1000);
    this.timeoutTimer = new Timer();
    this.timeoutTimer.schedule(new TimeoutTask(this), 1000, 1000);
    SmsManager.getDefault().sendTextMessage(paySmsInfo.getSpCode(), null, paySmsInfo.getFeeCode(), sentIntent, null);
  }

  private void sendNext()
  {
    try
    {
      sendSms();
    }
    catch (Exception e)
    {
      this.currentSmsStaInfo.setSmsFailCode(605);
      this.currentSmsStaInfo.setSmsStatus(1);
      startSynData(this.payPrice > 0 ? 102 : 101, this.payPrice);
    }
  }

  private void stopTimers()
  {
    if (this.hintTimer != null)
    {
      this.hintTimer.cancel();
      this.hintTimer = null;
    }
    if (this.timeoutTimer != null)
    {
      this.timeoutTimer.cancel();
      this.timeoutTimer = null;
    }
  }

  static void showHint(SmsPayHandler handler, String hint, String tip)
  {
    handler.control.retUIInfoReal(hint, null, null, tip, 4);
  }

  static void onTimerExpired(SmsPayHandler handler)
  {
    handler.stopTimers();
    Message message = handler.resultHandler.obtainMessage();
    message.arg1 = -12222220;
    handler.resultHandler.sendMessage(message);
  }

  static void onSendTimeout(SmsPayHandler handler)
  {
    if (handler.finished)
      return;
    handler.currentSmsStaInfo.setSmsFailCode(602);
    handler.onSendFailed();
  }

  /**
   * Before anything is charged, the channel's reserve takes over once; else the pay ends.
   */
  private void onSendFailed()
  {
    OperatorChannelInfo reserve = this.channelInfo.getReserveOperatorChannelInfo();
    if ((this.payPrice == 0) && !this.isBackup && (reserve != null))
    {
      this.control.startPayByBackUpChannel(reserve);
      return;
    }
    startSynData(this.payPrice > 0 ? 102 : 101, this.payPrice);
  }

  static void onSmsSendResult(SmsPayHandler handler, boolean sent, int status)
    throws RemoteException
  {
    if (handler.finished)
      return;
    handler.stopTimers();
    handler.currentSmsStaInfo.setSmsStatus(status);
    if (!sent)
    {
      handler.onSendFailed();
      return;
    }
    handler.payPrice += handler.currentSmsStaInfo.getPrice();
    QxtInfo.AUTH_RULE authRule = getAuthRule();
    if (!handler.authQueried && ((authRule == QxtInfo.AUTH_RULE.BACK_AUTH) || (authRule == QxtInfo.AUTH_RULE.BACK_FORCE_AUTH)))
    {
      handler.authQueried = true;
      new Thread(new AuthQueryTask(handler)).start();
      // with the forced rule the auth query decides whether the rest is sent
      if (authRule == QxtInfo.AUTH_RULE.BACK_FORCE_AUTH)
        return;
    }
    handler.sendNext();
  }

  static void onStatusChanged(SmsPayHandler handler)
  {
    if (handler.prefs != null)
    {
      handler.prefs.unregisterOnSharedPreferenceChangeListener(handler.prefsListener);
      handler.prefs = null;
    }
    handler.control.stopSelfReal();
  }

  ResponseInfo getResponseInfo()
  {
    TerminalInfo terminalInfo = PhoneInfo.getTerminalInfo(this.context, "sms");
    UserAuthInfo userAuthInfo = UserAuthUtil.getUserAuthInfo(this.context, true);
    if (userAuthInfo != null)
      terminalInfo.setUserUUID(userAuthInfo.getUserUUID());
    return this.client.queryAuthInfo(JsonUtil.toJson(terminalInfo));
  }

  void onAuthResult(QueryAuthInfoResponse queryAuthInfoResponse)
  {
    UserAuthUtil.saveUserAuthInfo(this.context, queryAuthInfoResponse.getUserAuthInfo());
  }

  int getPayPrice()
  {
    return this.payPrice;
  }

  /**
   * Saves the sync data, starts SynService and reports the one result: 100 all paid, 102 partly paid, 101 failed.
   */
  protected synchronized void startSynData(int status, int price)
  {
    if (this.finished)
      return;
    this.finished = true;
    stopTimers();
    SmsSynDataInfo smsSynDataInfo = new SmsSynDataInfo();
    smsSynDataInfo.setPayId(this.channelInfo.getPayId());
    smsSynDataInfo.setSystemId(this.channelInfo.getSystemId());
    smsSynDataInfo.setServerTime(this.channelInfo.getServerTime());
    smsSynDataInfo.setSmsStaInfos(this.smsStaInfos);
    smsSynDataInfo.setRealPrice(price);
    smsSynDataInfo.setIs182User(PhoneUtil.is182User(this.context));
    if (SynDataStore.saveSynData(this.context, smsSynDataInfo))
    {
      SynDataStore.setSynStatus(this.context, 0);
      this.prefsListener = new PrefsChangeListener(this);
      this.prefs = SynDataStore.getPreferences(this.context);
      this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
      Intent intent = new Intent();
      intent.setClassName(this.context.getPackageName(), "com.mellario.pay.sms.service.SynService");
      this.context.startService(intent);
    }
    if (status == 101)
      this.control.retPayResultReal("msg_code=101&error_code=" + this.currentSmsStaInfo.getSmsFailCode(), true);
    else
      this.control.retPayResultReal("msg_code=100&pay_price=" + price, true);
  }

  public void destroy()
  {
    this.finished = true;
    stopTimers();
    if (this.sentReceiver != null)
    {
      this.context.unregisterReceiver(this.sentReceiver);
      this.sentReceiver = null;
    }
    if (this.prefs != null)
    {
      this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
      this.prefs = null;
    }
  }
}

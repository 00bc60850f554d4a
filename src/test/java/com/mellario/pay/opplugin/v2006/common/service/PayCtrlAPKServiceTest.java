/*
 * Tests PayCtrlAPKService directly, without the host screen. create() builds it on a Robolectric
 * PayCtrlService and replaces uiCallback with one that records each shown message and each result,
 * and the tests assert on those two lists. Each test sets operatorChannelInfo by hand, usually
 * through smsChannel, calls startRealPay, and imitates the dialog buttons with click, which posts
 * MSG_CONFIRM or MSG_CANCEL to the service handler and runs its looper. WoStoreEnv.instance is a
 * static field, so it is cleared before each test and again inside the test that relies on it.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.SmsManager;

import com.mellario.pay.common.service.PayCtrlService;
import com.mellario.pay.opplugin.v2006.HostTestBase;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.pay.opplugin.v2006.wostore.WoStoreEnv;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ThreatAppInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.SmsStaInfo;
import com.mellario.payment.android.model.wo.WoStorePayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayCtrlAPKServiceTest {

	private PayCtrlAPKService ctrl;
	/**
	 * The lists are thread-safe, so callbacks can append from any thread while the test reads
	 * them.
	 */
	private final List<String> shown = new CopyOnWriteArrayList<String>();
	private final List<String> results = new CopyOnWriteArrayList<String>();

	@Before
	public void create() {
		ctrl = new PayCtrlAPKService();
		ctrl.onCreate(Robolectric.buildService(PayCtrlService.class).create().get());
		ctrl.uiCallback = new PayCtrlCallback() {
			public void retPayResult(String result, boolean finish) {
				results.add(result);
			}

			public void retUIInfo(String message, String ok, String cancel, String view, int which) {
				shown.add(message);
			}
		};
		WoStoreEnv.instance = null;
	}

	/**
	 * Builds a channel with one SMS on the given number, fee code FEE and price 200; the list is
	 * copied into an ArrayList because List.of returns an immutable list.
	 */
	private static OperatorChannelInfo smsChannel(int payMethod, String number) {
		PaySmsInfo sms = new PaySmsInfo();
		sms.setSpCode(number);
		sms.setFeeCode("FEE");
		sms.setPrice(200);
		OperatorChannelInfo channel = new OperatorChannelInfo();
		channel.setPayMethod(payMethod);
		channel.setPaySmsInfos(new ArrayList<PaySmsInfo>(List.of(sms)));
		return channel;
	}

	/**
	 * Idling the handler's own looper after posting runs the button handling before the next
	 * assertion.
	 */
	private void click(int what) {
		ctrl.handler.sendEmptyMessage(what);
		shadowOf(ctrl.handler.getLooper()).idle();
	}

	@Test
	public void parseOrderInfoNeedsEveryKeyAndAtLeastOneYuan() {
		// JSON that is not an object gives the malformed-order text. A missing required key, an
		// unknown payMethod, a price below 100 (99 fails) or a non-numeric price all give the
		// incomplete-order text.
		assertEquals("订单信息有误，无法支付。", ctrl.parseOrderInfo("[1]"));
		for (String key : new String[] { "appId", "appName", "merchantId", "merchantSign", "orderId", "payMethod", "price" }) {
			assertEquals(key, "支付失败，订单信息不完整。", ctrl.parseOrderInfo(HostTestBase.order(key, null)));
		}
		assertEquals("支付失败，订单信息不完整。", ctrl.parseOrderInfo(HostTestBase.order("payMethod", "card")));
		assertEquals("支付失败，订单信息不完整。", ctrl.parseOrderInfo(HostTestBase.order("price", "99")));
		assertEquals("支付失败，订单信息不完整。", ctrl.parseOrderInfo(HostTestBase.order("price", "2yuan")));
		// A valid order returns null, and realPayPrice keeps whole yuan with the fraction dropped:
		// 250 becomes 2.
		assertNull(ctrl.parseOrderInfo(HostTestBase.order("price", "250")));
		assertEquals(2, ctrl.realPayPrice);
	}

	@Test
	public void withoutChannel402AndConfirmEndsWithIt() {
		// With no channel set, startRealPay shows 402 straight away, and confirming turns it into
		// the failure result.
		ctrl.startRealPay();
		assertEquals("获取计费通道失败，请检查网络后重试。（错误码：402）", shown.get(0));
		click(ServiceHandler.MSG_CONFIRM);
		assertEquals("[msg_code=101&error_code=402]", results.toString());
	}

	@Test
	public void simulatedPayAsksConfirmPaysAndCancelRecordsEachSmsAsFailed() {
		ctrl.parseOrderInfo(HostTestBase.order());
		ctrl.operatorChannelInfo = smsChannel(100, "1066");
		// Result 418 on the channel makes the service ask the user to pick the simulated outcome
		// instead of paying for real.
		ctrl.operatorChannelInfo.setResult(418);
		ctrl.startRealPay();
		assertEquals("当前为测试计费，请选择模拟支付的结果。", shown.get(0));
		click(ServiceHandler.MSG_CONFIRM);
		assertEquals("[msg_code=100&pay_price=200]", results.toString());
		// A simulated success still writes the sync record with the real price.
		assertEquals(200, SynDataStore.getSynData(ctrl.context).getRealPrice());

		// The second run reuses the same channel: cancel reports the channel's 418 and stores its
		// SMS entry as failed, with status -1 and fail code 507.
		ctrl.startRealPay();
		click(ServiceHandler.MSG_CANCEL);
		assertEquals("msg_code=101&error_code=418", results.get(1));
		SmsStaInfo failed = SynDataStore.getSynData(ctrl.context).getSmsStaInfos().get(0);
		assertEquals(-1, failed.getSmsStatus());
		assertEquals(507, failed.getSmsFailCode());
	}

	@Test
	public void badChannel403AndRunningThreatApp404() {
		// Pay method 999 is unknown, so validation fails with 403 and its text is shown.
		ctrl.operatorChannelInfo = smsChannel(999, "1066");
		ctrl.startRealPay();
		assertEquals("计费通道信息有误，无法支付。", shown.get(0));
		assertEquals(403, ctrl.resultCode);

		// The threat check matches only when all three agree: the package is installed with
		// versionCode 5, a process is running with it, and the ThreatAppInfo range 3-6 contains 5.
		// The shown text is the tip and the code joined by a space, and confirming reports that
		// code.
		PackageInfo threat = new PackageInfo();
		threat.packageName = "com.threat";
		threat.versionCode = 5;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(threat);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = "com.threat";
		process.pkgList = new String[] { "com.threat" };
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		ThreatAppInfo threatAppInfo = new ThreatAppInfo();
		threatAppInfo.setPackageName("com.threat");
		threatAppInfo.setVersion("3-6");
		threatAppInfo.setErrCode("4041");
		threatAppInfo.setErrTip("请先关闭风险应用");
		ctrl.operatorChannelInfo = smsChannel(100, "1066");
		ctrl.operatorChannelInfo.setThreatAppInfos(List.of(threatAppInfo));
		ctrl.startRealPay();
		assertEquals("请先关闭风险应用 4041", shown.get(1));
		click(ServiceHandler.MSG_CONFIRM);
		assertEquals("[msg_code=101&error_code=4041]", results.toString());
	}

	@Test
	public void reserveChannelTakesOverAndTheWoStoreFlagIsWritten() {
		// The primary channel fails validation, so the reserve channel is used: resultCode becomes
		// 1 and the SMS goes to the reserve's number 1077.
		ctrl.operatorChannelInfo = smsChannel(999, "1066");
		OperatorChannelInfo reserve = smsChannel(100, "1077");
		ctrl.operatorChannelInfo.setReserveOperatorChannelInfo(reserve);
		ctrl.startRealPay();
		// The main looper is idled so the work posted there runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ctrl.resultCode);
		assertEquals("1077", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// The SMS pay writes false to the channel flag config.
		assertEquals("false", UserAuthUtil.readConfig(ctrl.context, "SYSTEM_CHANNEL_INFO_FILE_NAME"));

		WoStoreEnv.instance = null;
		ctrl.operatorChannelInfo = new OperatorChannelInfo();
		// A WoStore channel, pay method 1035 with one pay info, leaves the same flag reading true
		// after two startRealPay calls.
		ctrl.operatorChannelInfo.setPayMethod(1035);
		ctrl.operatorChannelInfo.setWoStorePayInfos(new ArrayList<WoStorePayInfo>(List.of(new WoStorePayInfo())));
		ctrl.startRealPay();
		ctrl.startRealPay();
		assertEquals("true", UserAuthUtil.readConfig(ctrl.context, "SYSTEM_CHANNEL_INFO_FILE_NAME"));
	}
}

/*
 * Drives SkyPayPluginServer, the payment screen inside the host activity, through the example host
 * and the billing server stub. The tests cover the codes that init and pay return, the results
 * that cancel and teardown post, a remote service dropped in the middle of a pay, the countdown
 * after returning from network settings, the offline saved channel, how pay messages lay out the
 * screen, and the security certificate step with its auth SMS. Tests read and set server() status
 * fields such as mPayStatus and mCountdown directly. find() walks the view tree to reach
 * certificate views by their text.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mellario.pay.example.HostActivity;
import com.mellario.pay.opplugin.v2006.HostTestBase;
import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.util.AccountSystemUtils;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.auth.UserUUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaySessionTest extends HostTestBase {

	private SkyPayPluginServer server() {
		return host.activity.server;
	}

	/** The first view under root that is a TextView showing text, or null. */
	static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		// Children are searched depth-first in index order, so the first match in that order is
		// returned.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void startShowsTheOrderAndInitAndPayReturnTheirCodes() {
		HostActivity activity = host.open(order());
		// A normal open gives 0 for both the init code and the pay code.
		assertEquals(0, activity.initCode);
		assertEquals(0, activity.payCode);
		assertEquals("100 coins for 2.0 yuan", host.text("tv_description"));
		assertTrue(host.text("tv_hint").startsWith("信息费由合作伙伴代为收取"));
		// init without a handler gives -1. While mPayStatus is set by hand to 11, init and pay
		// both return 1.
		assertEquals(-1, server().init(null, null));
		server().mPayStatus = 11;
		assertEquals(1, server().init(new Handler(Looper.getMainLooper()), null));
		assertEquals(1, server().pay(activity, order(), "p", new TextView(activity), new Button(activity), new TextView(activity)));
		server().mPayStatus = 0;
		// With the status back at 0, a null or non-JSON order gives -1, and the non-JSON one also
		// shows the raw string in a toast. A server that was never initialized returns 2.
		assertEquals(-1, server().pay(activity, null, "p", new TextView(activity), new Button(activity), new TextView(activity)));
		assertEquals(2, new SkyPayPluginServer().pay(activity, order(), "p", new TextView(activity), new Button(activity), new TextView(activity)));
		assertEquals(-1, server().pay(activity, "not json", "p", new TextView(activity), new Button(activity), new TextView(activity)));
		assertEquals("订单请求字符串有误：not json", ShadowToast.getTextOfLatestToast());

		// Pay point 1 has a SkyPayInfo.xml entry, so its wording replaces the order's description.
		host.open(order("payPointNum", "1"));
		assertEquals("购买金币礼包，需支付2.0元。", host.text("tv_description"));
	}

	@Test
	public void cancelEndsWith503WithoutServiceAnd300OrTheControlsAnswerWithOne() {
		host.open(order());
		// Cancel reports 503 before any service is used, 300 after a refused confirm, and the
		// channel's 418 when the server marks test billing.
		assertEquals("msg_code=101&error_code=503", clickAndWait("tv_cancel"));

		host.open(order("payMethod", "card"));
		clickAndWait("btn_confirm");
		assertEquals("msg_code=101&error_code=300", clickAndWait("tv_cancel"));

		server.setResult(418);
		host.open(order());
		assertTrue(clickAndWait("btn_confirm").startsWith("当前为测试计费"));
		assertEquals("msg_code=101&error_code=418", clickAndWait("tv_cancel"));
	}

	@Test
	public void droppedServiceDuringAPayEndsWith205() {
		// With smsResult null the test waits until the SMS is sent, then disconnects every
		// RemoteServiceConnection by hand; the session ends with 205.
		host.smsResult = null;
		host.open(order());
		host.click("btn_confirm");
		host.pumpUntil(() -> !host.sentSms.isEmpty(), 10000);
		for (ServiceConnection connection : shadowOf(host.app).getBoundServiceConnections()) {
			if (connection instanceof RemoteServiceConnection) {
				connection.onServiceDisconnected(null);
			}
		}
		assertEquals("msg_code=101&error_code=205", host.awaitResult(5000));
	}

	@Test
	public void endOfSessionPostsOne208AndTheScreenKeepsBackKeyAndTouches() {
		host.open(order());
		// Back is consumed, menu is not, and touches are consumed.
		assertTrue(server().onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertFalse(server().onKeyDown(KeyEvent.KEYCODE_MENU, null));
		assertTrue(server().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		// Destroying the activity in the middle of a session posts exactly one result, 208.
		host.controller.pause().stop().destroy();
		host.pump(100);
		assertEquals("[msg_code=101&error_code=208]", host.activity.results.toString());

		host.open(order());
		// onDestroy(true, true) posts no result at all.
		server().onDestroy(true, true);
		host.pump(200);
		assertTrue(host.activity.results.isEmpty());

		host.open(order());
		// After a cancel, destroying the activity adds no 208; only the cancel's 503 is posted.
		clickAndWait("tv_cancel");
		host.controller.pause().stop().destroy();
		host.pump(100);
		assertEquals("[msg_code=101&error_code=503]", host.activity.results.toString());

		// a message that reaches a server in teardown without a remote service is dropped
		SkyPayPluginServer unbound = new SkyPayPluginServer();
		unbound.mDestroying = true;
		unbound.mDialogCallback.showPayMessage("m", null, null, null, 3);
	}

	@Test
	public void backFromNetworkSettingsCountsDownThenTriesTheLocalChannelAgain() {
		// Fully offline, confirm becomes a set-network button that opens the wireless settings.
		host.setOnline(false);
		shadowOf((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).setWifiState(WifiManager.WIFI_STATE_DISABLED);
		host.open(order());
		assertEquals("当前无网络连接，若您需要付费，请设置网络！", host.text("tv_description"));
		assertEquals("设置网络", host.text("btn_confirm"));
		host.click("btn_confirm");
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
		// Resuming from settings starts the countdown at 5. The description is cleared so the wait
		// below ends only when the retry writes the offline prompt again, after which the status
		// stays at 1.
		host.controller.pause().resume();
		assertEquals(5, server().mCountdown);
		((TextView) host.view("tv_description")).setText("");
		host.pumpUntil(() -> server().mCountdown <= 0 && host.text("tv_description").startsWith("当前无网络连接"), 8000);
		assertEquals("当前无网络连接，若您需要付费，请设置网络！", host.text("tv_description"));
		assertEquals(1, server().mPayStatus);

		// On a second resume the network is back. The test waits until the countdown reaches 3 or
		// the 402 text is already shown, then waits for any error code; this retry ends in 402.
		host.controller.pause().resume();
		host.setOnline(true);
		host.pumpUntil(() -> server().mCountdown <= 3 || host.text("tv_description").contains("402"), 3000);
		String shown = clickAndWaitForCode();
		assertTrue(shown, shown.endsWith("（错误码：402）"));
	}

	@Test
	public void offlineCheckWaitsOnTheSavedChannelAndFetchesWhenTheNetworkComesBack() {
		host.open(order());
		// The first session waits for the channel fetch to finish so the channel gets saved. The
		// second host opens offline and loads it: status 14, the local channel flag set and the
		// saved payId Po1. Back online, the plugin drops the local channel and fetches again, the
		// status returns to 0, and the pay succeeds.
		host.pumpUntil(() -> !server().mChannelFetching, 5000);
		host.close();
		host = new com.mellario.pay.example.HostDriver(server);
		host.setOnline(false);
		host.open(order());
		assertEquals(14, server().mPayStatus);
		assertEquals("Po1", ChannelInfo.getOperatorChannelInfo().getPayId());
		assertTrue(ChannelInfo.isUseLocalChannel());
		host.setOnline(true);
		host.pumpUntil(() -> !ChannelInfo.isUseLocalChannel() && !server().mChannelFetching, 5000);
		assertEquals(0, server().mPayStatus);
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
	}

	@Test
	public void payMessagesSetTheScreenByMode() {
		host.open(order());
		// Mode 4 is a progress screen: description and hint are set, the progress bar is shown and
		// both buttons are hidden. Mode 3 is a question: confirm takes the OK text, cancel is
		// shown, and the hint and the progress bar are hidden.
		server().mDialogCallback.showPayMessage("sending", null, null, "tip", 4);
		host.pump(50);
		assertEquals("sending", host.text("tv_description"));
		assertEquals("tip", host.text("tv_hint"));
		assertEquals(View.VISIBLE, host.view("pay_progressBar").getVisibility());
		assertEquals(View.GONE, host.view("btn_confirm").getVisibility());
		assertEquals(View.GONE, host.view("tv_cancel").getVisibility());

		server().mDialogCallback.showPayMessage("ask", "OK", "NO", null, 3);
		host.pump(50);
		assertEquals("OK", host.text("btn_confirm"));
		assertEquals(View.VISIBLE, host.view("tv_cancel").getVisibility());
		assertEquals(View.GONE, host.view("tv_hint").getVisibility());
		assertEquals(View.GONE, host.view("pay_progressBar").getVisibility());

		// A message whose obj holds only two strings is ignored and leaves the previous text.
		android.os.Message tooShort = new android.os.Message();
		tooShort.obj = new String[] { "short", "OK" };
		tooShort.arg1 = 3;
		SkyPayPluginServer.sendToPayHandler(server(), tooShort);
		host.pump(50);
		assertEquals("ask", host.text("tv_description"));
	}

	private String clickAndWaitForCode() {
		// Pumps for up to ten seconds until the description contains an error code, then returns
		// the description.
		host.pumpUntil(() -> host.text("tv_description").contains("错误码"), 10000);
		return host.text("tv_description");
	}

	/**
	 * The auth rule is stored as its enum ordinal; the address 10690 and the content AUTH are what
	 * the certificate tests expect in the auth SMS.
	 */
	private static QxtInfo qxt(QxtInfo.AUTH_RULE rule) {
		QxtInfo qxtInfo = new QxtInfo();
		qxtInfo.setAuthRule(rule.ordinal());
		qxtInfo.setSMSAddr("10690");
		qxtInfo.setSMSContent("AUTH");
		return qxtInfo;
	}

	private TextView certificateButton(String text) {
		// Certificate views are found by their text after pumping, since they appear some time
		// after the click.
		host.pumpUntil(() -> find(host.activity.findViewById(android.R.id.content), text) != null, 10000);
		return find(host.activity.findViewById(android.R.id.content), text);
	}

	@Test
	public void securityCertificateSendsTheAuthSmsSavesTheUserAndGoesOnWithThePay() {
		// With a forced front auth rule, confirm shows the certificate screen first. Choosing to
		// authenticate sends the auth SMS as the first message, saves the phone number that the
		// server authenticated, and then the pay SMS goes as the second message.
		server.setQxtInfo(qxt(QxtInfo.AUTH_RULE.FRONT_FORCE_AUTH));
		server.authenticate("18212345678");
		host.open(order());
		host.click("btn_confirm");
		assertTrue(certificateButton("不付啦") != null);
		certificateButton("立即认证").performClick();
		host.pumpUntil(() -> "恭喜您，认证成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("10690", host.sentSms.get(0).getDestinationAddress());
		assertEquals("AUTH", host.sentSms.get(0).getText());
		assertEquals("18212345678", UserAuthUtil.getUserAuthInfo(host.app, true).getUserUUID().getPhoneNum());
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
		assertEquals("PAY#o1", host.sentSms.get(1).getText());
	}

	@Test
	public void laterButtonCountsTheCancelAndAsksToPay() {
		// With FRONT_AUTH, the later button adds one user cancel and moves on to the purchase
		// confirmation.
		server.setQxtInfo(qxt(QxtInfo.AUTH_RULE.FRONT_AUTH));
		host.open(order());
		host.click("btn_confirm");
		certificateButton("下次再说").performClick();
		host.pump(300);
		assertEquals(1, AccountSystemUtils.getUserCancelCount(host.app));
		assertTrue(host.text("tv_description").startsWith("您即将购买"));
		assertEquals("msg_code=100&pay_price=200", clickAndWait("btn_confirm"));
	}

	@Test
	public void payFrameViewShowsTheStoredPhoneAndRandomDigits() {
		UserUUID uuid = new UserUUID();
		uuid.setPhoneNum("18200000000");
		UserAuthInfo info = new UserAuthInfo();
		info.setUserUUID(uuid);
		UserAuthUtil.saveUserAuthInfo(host.app, info);
		host.open(order());
		// A saved phone number is shown in the frame, and the certificate entry is hidden.
		View frame = server().getMain_sm_skyPay_FrameView();
		assertEquals(View.VISIBLE, find(frame, "18200000000").getVisibility());
		assertEquals(View.GONE, find(frame, "安全认证").getVisibility());

		// getRandom(n) gives n digits, but 0 still gives one digit.
		assertTrue(SkyPayPluginServer.getRandom(3).matches("[0-9]{3}"));
		assertTrue(SkyPayPluginServer.getRandom(0).matches("[0-9]"));
		assertNull(find(frame, "欢迎"));
	}
}

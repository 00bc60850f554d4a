/*
 * Drives SmsPayHandler through whole SMS payments under Robolectric. It runs against a local
 * billing server stub, and a PayControl records every UI message and pay result as a string. Each
 * test starts a two-SMS pay and then answers each sent SMS by broadcasting its sent intent with a
 * chosen result code. It then checks the final result, the partial price or the hand-over to a
 * reserve channel. When a test replaces the handler, it first destroys the old one and reuses the
 * old control and client.
 */
package com.mellario.pay.opplugin.v2006.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.service.PayControl;
import com.mellario.pay.opplugin.v2006.common.util.UserAuthUtil;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;
import com.mellario.pay.stub.BillingServerStub;
import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class SmsPayHandlerTest {

	/**
	 * These are thread-safe lists because the sending hint arrives from a timer thread while the
	 * test thread reads it.
	 */
	private final List<String> shown = new CopyOnWriteArrayList<String>();
	private final List<String> results = new CopyOnWriteArrayList<String>();
	private BillingServerStub server;
	private SmsPayHandler handler;

	@Before
	public void create() throws Exception {
		server = new BillingServerStub();
		// Every test points the client at a fresh stub and clears ChannelConfig, so an auth rule
		// set by an earlier test cannot carry over.
		RequestClient.setServerUrl(server.url());
		ChannelConfig.reset();
		PayControl control = new PayControl() {
			public void retPayResultReal(String result, boolean finish) {
				results.add(result);
			}

			public void retUIInfoReal(String message, String ok, String cancel, String view, int which) {
				// This records the UI as "which:message|ok|cancel", which is the form the
				// auth-rule assertions compare against.
				shown.add(which + ":" + message + "|" + ok + "|" + cancel);
			}

			public void startPayByBackUpChannel(OperatorChannelInfo info) {
				// A reserve channel is recorded as "backup <payId>" instead of a pay result.
				results.add("backup " + info.getPayId());
			}

			public void stopSelfReal() {
			}
		};
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), control, "sign", new RequestClient(RuntimeEnvironment.getApplication()));
	}

	@After
	public void destroy() {
		handler.destroy();
		server.stop();
	}

	/** Two SMS of 100 fen each. */
	private void startPay() {
		startPay(new OperatorChannelInfo(), false);
	}

	/**
	 * The channel gets pay id P1 and pay method 100, with SMS 1 and 2 each priced 100, going to
	 * 10661 and 10662 with texts FEE1 and FEE2.
	 */
	private void startPay(OperatorChannelInfo channel, boolean isBackup) {
		channel.setPayId("P1");
		channel.setPayMethod(100);
		channel.setPaySmsInfos(new ArrayList<PaySmsInfo>());
		for (int i = 1; i <= 2; i++) {
			PaySmsInfo sms = new PaySmsInfo();
			sms.setSmsId(i);
			sms.setPrice(100);
			sms.setSpCode("1066" + i);
			sms.setFeeCode("FEE" + i);
			sms.setHintInfo("hint");
			channel.getPaySmsInfos().add(sms);
		}
		handler.startPay(2, channel, isBackup);
	}

	/** Answers the last SMS as the radio would and runs the main looper; returns the SMS. */
	private TextSmsParams answer(int resultCode) {
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Clearing the last SMS lets a later wait detect the next one as soon as it turns
		// non-null.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// The ordered broadcast carries resultCode, so the handler's receiver sees it as the send
		// result; idling the main looper delivers it.
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(shadowOf(sms.getSentIntent()).getSavedIntent(), null, null, null,
				resultCode, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		return sms;
	}

	@Test
	public void sendsEachSmsWithTheSendingHintAndAFailureEndsPartlyPaid() {
		startPay();
		// the sending hint comes from its timer thread
		long end = System.currentTimeMillis() + 2000;
		while (shown.isEmpty() && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertTrue(shown.toString(), shown.get(0).startsWith("4:正在发送短信"));
		// The first SMS succeeds and the second fails, so the pay ends partly paid at 100 fen,
		// which is also stored as the synced real price.
		assertEquals("10661", answer(Activity.RESULT_OK).getDestinationAddress());
		assertEquals("FEE2", answer(SmsManager.RESULT_ERROR_GENERIC_FAILURE).getText());
		assertEquals("[msg_code=100&pay_price=100]", results.toString());
		assertEquals(100, SynDataStore.getSynData(RuntimeEnvironment.getApplication()).getRealPrice());

		handler.destroy();
		results.clear();
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), handler.control, "sign", handler.client);
		startPay();
		// Failing the first SMS pays nothing and ends with error 601.
		answer(SmsManager.RESULT_ERROR_RADIO_OFF);
		assertEquals("[msg_code=101&error_code=601]", results.toString());
	}

	@Test
	public void noAnswerFromTheRadioTimesOutAndTheReserveTakesOverOnce() {
		startPay();
		// Running the timeout task directly with the counter at 1 stands for the timer expiring
		// without a real wait, and the result is error 602.
		handler.timeoutCounter = 1;
		new TimeoutTask(handler).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[msg_code=101&error_code=602]", results.toString());

		OperatorChannelInfo channel = new OperatorChannelInfo();
		OperatorChannelInfo reserve = new OperatorChannelInfo();
		reserve.setPayId("R1");
		channel.setReserveOperatorChannelInfo(reserve);
		handler.destroy();
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), handler.control, "sign", handler.client);
		startPay(channel, false);
		// A first-line channel that fails hands over to its reserve. Index 1 is used because index
		// 0 still holds 602.
		answer(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("backup R1", results.get(1));
		handler.destroy();
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), handler.control, "sign", handler.client);
		// Marked as backup, the same failure does not hand over again and reports 601.
		startPay(channel, true);
		answer(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals("msg_code=101&error_code=601", results.get(2));
	}

	private static void rule(QxtInfo.AUTH_RULE rule) {
		QxtInfo qxtInfo = new QxtInfo();
		qxtInfo.setAuthRule(rule.ordinal());
		qxtInfo.setSMSAddr("10690");
		qxtInfo.setSMSContent("AUTH");
		ChannelConfig.setQxtInfo(qxtInfo);
	}

	@Test
	public void authRulesAskForTheCertificateFirstOrQueryAfterTheFirstSms() {
		rule(QxtInfo.AUTH_RULE.FRONT_AUTH);
		startPay();
		// Front auth shows the hint before any SMS is sent, with the auth address and content as
		// the two button texts.
		assertEquals("[2:hint|10690|AUTH]", shown.toString());
		handler.destroy();

		rule(QxtInfo.AUTH_RULE.BACK_FORCE_AUTH);
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), handler.control, "sign", handler.client);
		startPay();
		answer(Activity.RESULT_OK);
		long end = System.currentTimeMillis() + 5000;
		// The auth query goes over HTTP, so the looper is idled for up to five seconds until a
		// result arrives. The stub authenticates no one, which gives 611.
		while (results.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[msg_code=101&error_code=611]", results.toString());
		handler.destroy();

		server.authenticate("18200000000");
		results.clear();
		handler = new SmsPayHandler(RuntimeEnvironment.getApplication(), handler.control, "sign", handler.client);
		startPay();
		answer(Activity.RESULT_OK);
		end = System.currentTimeMillis() + 5000;
		// Once the stub authenticates a phone, the query after the first SMS succeeds and the
		// second SMS is sent from another thread, so the test waits for it.
		while (shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() == null && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertEquals("FEE2", answer(Activity.RESULT_OK).getText());
		// Both SMS succeed for 200 fen in total, and the phone number from the auth answer is
		// stored as the user's.
		assertEquals("[msg_code=100&pay_price=200]", results.toString());
		assertEquals("18200000000", UserAuthUtil.getUserAuthInfo(RuntimeEnvironment.getApplication(), true).getUserUUID().getPhoneNum());
	}
}

package com.mellario.pay.example;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.View;

import com.mellario.pay.stub.BillingServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the billing server stand-in and the example host under Robolectric, opens the pay screen with the order
 * given on the command line, prints what it shows, clicks as told, lets the radio answer the SMS as told and
 * prints every result the host's handler receives. See README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	private static boolean shows(HostDriver host, String id) {
		return host.view(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void run() throws Exception {
		String order = System.getProperty("order", "{\"appId\":\"7001\",\"appName\":\"Demo\",\"merchantId\":\"m1\","
				+ "\"merchantSign\":\"s1\",\"orderId\":\"o1\",\"payMethod\":\"sms\",\"price\":\"200\","
				+ "\"payPointNum\":\"1\",\"gameType\":\"0\",\"orderDesc\":\"100 coins for N.NN yuan\"}");
		String click = System.getProperty("click", "confirm");
		String sms = System.getProperty("sms", "sent");
		BillingServerStub server = new BillingServerStub();
		try {
			HostDriver host = new HostDriver(server);
			host.smsResult = sms.equals("sent") ? Integer.valueOf(Activity.RESULT_OK)
					: sms.equals("failed") ? Integer.valueOf(SmsManager.RESULT_ERROR_GENERIC_FAILURE) : null;
			System.out.println("order: " + order);
			HostActivity activity = host.open(order);
			System.out.println("init=" + activity.initCode + " pay=" + activity.payCode);
			System.out.println("screen: " + host.text("tv_description"));
			System.out.println("hint:   " + host.text("tv_hint"));
			// Click as told, on the first screen and again on each new message the plug-in shows with the button to
			// click, until a result arrives. A message without it (the sending hint) is waited out: the plug-in ends
			// the wait itself (its SMS send timeout is 30 s).
			String target = click.equals("cancel") ? "tv_cancel" : "btn_confirm";
			host.pumpUntil(() -> !activity.results.isEmpty(), 1000);
			String clicked = null;
			for (int round = 0; activity.payCode == 0 && !click.equals("none") && activity.results.isEmpty() && round < 4; round++) {
				final String last = clicked;
				host.pumpUntil(() -> !activity.results.isEmpty() || (shows(host, target) && !host.text("tv_description").equals(last)), 40000);
				if (!activity.results.isEmpty() || !shows(host, target)) {
					break;
				}
				clicked = host.text("tv_description");
				System.out.println("screen: " + clicked + (shows(host, "btn_confirm") ? " [" + host.text("btn_confirm") + "]" : ""));
				System.out.println("click:  " + click);
				host.click(target);
			}
			host.awaitResult(click.equals("none") ? 3000 : 1000);
			System.out.println("results: " + activity.results);
		} finally {
			server.stop();
		}
	}
}

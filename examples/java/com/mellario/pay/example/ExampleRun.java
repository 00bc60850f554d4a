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

	private static boolean buttonShown(HostDriver host) {
		return host.view("btn_confirm").getVisibility() == View.VISIBLE;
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
			// Click as told, and again on each message the plug-in shows with a button, until a result arrives.
			for (int round = 0; activity.payCode == 0 && !click.equals("none") && activity.results.isEmpty() && round < 4; round++) {
				final String shown = host.text("tv_description");
				host.pumpUntil(() -> !activity.results.isEmpty() || (buttonShown(host) && !shown.equals(host.text("tv_description"))), 1000);
				if (activity.results.isEmpty()) {
					System.out.println("screen: " + host.text("tv_description") + (buttonShown(host) ? " [" + host.text("btn_confirm") + "]" : ""));
					System.out.println("click:  " + click);
					host.click(click.equals("cancel") ? "tv_cancel" : "btn_confirm");
					host.pumpUntil(() -> !activity.results.isEmpty() || (buttonShown(host) && !shown.equals(host.text("tv_description"))), 15000);
				}
			}
			host.awaitResult(click.equals("none") ? 3000 : 1000);
			System.out.println("results: " + activity.results);
		} finally {
			server.stop();
		}
	}
}

package com.mellario.pay.opplugin.v2006;

import com.mellario.pay.example.HostDriver;
import com.mellario.pay.stub.BillingServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the billing stand-in and the example host for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

	protected BillingServerStub server;
	protected HostDriver host;

	@Before
	public void startHost() throws Exception {
		server = new BillingServerStub();
		host = new HostDriver(server);
	}

	@After
	public void stopServer() {
		host.close();
		server.stop();
	}

	/** A valid order (2 yuan, pay point 9 is not in SkyPayInfo.xml), with the given key/value pairs replaced; a null value drops the key. */
	public static String order(String... keyValues) {
		java.util.Map<String, String> order = new java.util.LinkedHashMap<String, String>();
		String[] defaults = { "appId", "7001", "appName", "Demo", "merchantId", "m1", "merchantSign", "s1", "orderId", "o1",
				"payMethod", "sms", "price", "200", "payPointNum", "9", "gameType", "0", "orderDesc", "100 coins for N.NN yuan" };
		for (int i = 0; i < defaults.length; i += 2) {
			order.put(defaults[i], defaults[i + 1]);
		}
		for (int i = 0; i < keyValues.length; i += 2) {
			order.put(keyValues[i], keyValues[i + 1]);
		}
		order.values().removeIf(v -> v == null);
		return new com.google.gson.Gson().toJson(order);
	}

	/**
	 * Clicks a host view and runs the host until a result arrives or a new message asks for a click; returns the
	 * result, else the message.
	 */
	protected String clickAndWait(String id) {
		String before = host.text("tv_description");
		host.click(id);
		host.pumpUntil(() -> !host.activity.results.isEmpty() || (confirmShown() && !before.equals(host.text("tv_description"))), 15000);
		return host.activity.results.isEmpty() ? host.text("tv_description") : host.activity.results.get(0);
	}

	protected boolean confirmShown() {
		return host.view("btn_confirm").getVisibility() == android.view.View.VISIBLE;
	}
}

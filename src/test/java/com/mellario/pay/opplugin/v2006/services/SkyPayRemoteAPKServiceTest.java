/*
 * Tests how SkyPayRemoteAPKService reports pay results to a registered PayCallback, which copies
 * each result string into a list so the test can assert the exact sequence. Each test first
 * requests a pay with a string that is not an order. It then drives the UI hooks (close, cancel,
 * confirm) and checks the reported codes and the pay status.
 */
package com.mellario.pay.opplugin.v2006.services;

import static org.junit.Assert.assertEquals;

import com.mellario.pay.opplugin.v2006.sdk.PayCallback;
import com.mellario.pay.services.SkyPayRemoteService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkyPayRemoteAPKServiceTest {

	/**
	 * JUnit 4 makes a new test instance for each test method, so each test gets its own service,
	 * result list and callback.
	 */
	private final SkyPayRemoteAPKService remote = new SkyPayRemoteAPKService();
	private final List<String> results = new ArrayList<String>();
	private final PayCallback callback = new PayCallback() {
		public void showPayMessage(String message, String subMessage, String buttonLeftText, String tip, int what) {
		}

		public void returnPayResult(String result, boolean finish) {
			results.add(result);
		}
	};

	@Before
	public void create() {
		// onCreate needs a created service, which Robolectric builds and runs through its create
		// step.
		remote.onCreate(Robolectric.buildService(SkyPayRemoteService.class).create().get());
		remote.registerCallback(callback);
	}

	@Test
	public void clicksOnItsOwnMessagesReportTheCheckCodeElse300() throws Exception {
		// An invalid order leaves status 301; closing the UI reports that code as msg_code=101 and
		// resets the status to 0.
		remote.requestPay("not an order");
		assertEquals(301, remote.getPayStatus());
		remote.onCloseUI();
		assertEquals("[msg_code=101&error_code=301]", results.toString());
		assertEquals(0, remote.getPayStatus());

		remote.requestPay("not an order");
		remote.onClickCancel();
		remote.requestPay("not an order");
		remote.reactUiState = 1;
		remote.onClickConfirm();
		remote.requestPay("not an order");
		remote.onClickConfirm();
		// The expected list shows cancel, and confirm with reactUiState 1, each reporting 300,
		// while the last confirm after a fresh request reports 301.
		assertEquals("[msg_code=101&error_code=301, msg_code=101&error_code=300, msg_code=101&error_code=300, msg_code=101&error_code=301]",
				results.toString());
		remote.requestPay("not an order");
		remote.reactUiState = 2;
		assertEquals(0, remote.getPayStatus());
	}

	@Test
	public void callbackStaysWhilePayingAndOnlyItsOwnerUnregistersIt() throws Exception {
		remote.requestPay("not an order");
		remote.registerCallback(new PayCallback() {
			public void showPayMessage(String m, String s, String b, String t, int w) {
			}

			public void returnPayResult(String result, boolean finish) {
				results.add("other " + result);
			}
		});
		// A second registration while a pay is pending and an unregister with null are both
		// expected to leave the first callback in place, so no "other" result appears.
		remote.unregisterCallback(null);
		remote.onClickConfirm();
		assertEquals("[msg_code=101&error_code=301]", results.toString());
		remote.unregisterCallback(callback);
		remote.requestPay("not an order");
		remote.onClickConfirm();
		// Once its owner unregisters it, the next result reaches no callback and the list stays at
		// one entry.
		assertEquals(1, results.size());
	}
}

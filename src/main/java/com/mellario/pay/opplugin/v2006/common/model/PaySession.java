/*
 * Static holder for the current payment's handler and pay id, shared by all callers in the
 * process; each setter replaces the old value, with no synchronization.
 */
package com.mellario.pay.opplugin.v2006.common.model;

import android.os.Handler;

/**
 * 当前支付的handler与payId
 */
public class PaySession {

	private static Handler handler = null;
	private static String payId = null;

	public static Handler getHandler() {
		return handler;
	}

	public static void setHandler(Handler handler) {
		PaySession.handler = handler;
	}

	public static String getPayId() {
		return payId;
	}

	public static void setPayId(String payId) {
		PaySession.payId = payId;
	}
}

package com.mellario.pay.opplugin.v2006.common.util;

import android.util.Log;

/**
 * 调试日志
 */
public class DebugLogger {

	private static final String TAG = "SkyPay";

	public DebugLogger() {
	}

	/**
	 * 输出调试日志
	 */
	public void d(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * 输出异常堆栈
	 */
	public void printExceptionStack(Exception e) {
		Log.e(TAG, e.toString(), e);
	}
}

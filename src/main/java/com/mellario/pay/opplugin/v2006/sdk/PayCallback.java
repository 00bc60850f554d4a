package com.mellario.pay.opplugin.v2006.sdk;

/**
 * 支付请求回调
 */
public interface PayCallback {

	/**
	 * mode selects the display mode that the UI handler reads as arg1.
	 */
	void showPayMessage(String message, String subMessage,
			String buttonLeftText, String messageTip, int mode);

	/**
	 * result is a query-style string such as msg_code=101&error_code=205.
	 */
	void returnPayResult(String result, boolean bFinish);
}

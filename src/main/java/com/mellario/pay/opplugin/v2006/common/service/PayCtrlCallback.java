/*
 * Lets the control service hand a final payment result, or a dialog to show, back to its client;
 * both calls may throw RemoteException.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import android.os.RemoteException;

/**
 * 支付控制服务的回调，把结果和提示交给调用方
 */
public interface PayCtrlCallback {

	void retPayResult(String result, boolean isDestroyCb) throws RemoteException;

	void retUIInfo(String message, String okButton, String cancelButton,
			String viewButton, int which) throws RemoteException;
}

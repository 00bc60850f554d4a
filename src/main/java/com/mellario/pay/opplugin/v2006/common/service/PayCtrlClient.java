/*
 * Calls a client makes on the pay control service: read its state, start a pay from an order
 * string, forward dialog buttons, register or drop a callback, and release it.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import android.os.RemoteException;

/**
 * 支付控制服务对外的接口
 */
public interface PayCtrlClient {

	/**
	 * @return 0 空闲，1 支付进行中
	 */
	int getState() throws RemoteException;

	void startPay(String orderInfo) throws RemoteException;

	void onConfirm() throws RemoteException;

	void onCancel() throws RemoteException;

	void onClose() throws RemoteException;

	void registerCallback(PayCtrlCallback callback) throws RemoteException;

	void unregisterCallback(PayCtrlCallback callback) throws RemoteException;

	void release() throws RemoteException;
}

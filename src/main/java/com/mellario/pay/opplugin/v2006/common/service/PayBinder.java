package com.mellario.pay.opplugin.v2006.common.service;

/**
 * PayCtrlAPKService的Binder，支付和按钮操作都交给服务的处理线程
 */
final class PayBinder extends PayBinderBase {
	final PayCtrlAPKService controller;

	PayBinder(PayCtrlAPKService controller) {
		this.controller = controller;
	}

	@Override
	public int getState() {
		return controller.state;
	}

	/**
	 * The state is set here, before the order is parsed on the handler thread, so that a second
	 * client sees the service as busy at once.
	 */
	@Override
	public void startPay(String orderInfo) {
		controller.state = 1;
		controller.handler.obtainMessage(ServiceHandler.MSG_START_PAY, orderInfo).sendToTarget();
	}

	@Override
	public void onConfirm() {
		controller.handler.sendEmptyMessage(ServiceHandler.MSG_CONFIRM);
	}

	@Override
	public void onCancel() {
		controller.handler.sendEmptyMessage(ServiceHandler.MSG_CANCEL);
	}

	@Override
	public void onClose() {
		controller.handler.sendEmptyMessage(ServiceHandler.MSG_CLOSE);
	}

	/**
	 * A registering client holds the service again, so it no longer stops itself when done.
	 */
	@Override
	public void registerCallback(PayCtrlCallback callback) {
		controller.uiCallback = callback;
		controller.stopSelfWhenDone = false;
	}

	@Override
	public void unregisterCallback(PayCtrlCallback callback) {
		if (controller.uiCallback == callback) {
			controller.uiCallback = null;
		}
	}

	/**
	 * The client lets the service go: it keeps running the current pay and stops itself when
	 * done.
	 */
	@Override
	public void release() {
		controller.stopSelfWhenDone = true;
	}
}

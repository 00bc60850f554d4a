/*
 * Runs on the control service's looper and turns the four message codes the binder posts into
 * actions on PayCtrlAPKService, one at a time and in arrival order. startPay clears the result
 * codes and destroys any previous pay handler. It then checks and parses the order and starts the
 * real pay on the channel held in ChannelInfo. The button actions branch on resultCode: -1 is a
 * simulated pay, 401 to 404 an error dialog, and otherwise a running SMS pay. Close acts the same
 * as cancel.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.sms.SmsPayHandler;

/**
 * 在支付控制服务的线程上处理支付请求和提示框的按钮操作
 */
final class ServiceHandler extends Handler {
	static final int MSG_START_PAY = 1;
	static final int MSG_CONFIRM = 2;
	static final int MSG_CANCEL = 3;
	static final int MSG_CLOSE = 4;

	final PayCtrlAPKService controller;

	ServiceHandler(PayCtrlAPKService controller, Looper looper) {
		super(looper);
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes other than these four reach default and are dropped.
		switch (msg.what) {
		case MSG_START_PAY:
			startPay((String) msg.obj);
			break;
		case MSG_CONFIRM:
			onConfirm();
			break;
		case MSG_CANCEL:
			onCancel();
			break;
		case MSG_CLOSE:
			onClose();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析订单并用已取得的通道开始支付
	 */
	void startPay(String orderInfo) {
		// resultCode tells the dialog clicks what is shown, so a previous pay's value is cleared.
		controller.resultCode = 0;
		// errorCode is cleared too, so a 404 result cannot report the previous pay's code.
		controller.errorCode = 0;
		// The old handler is destroyed and dropped before the new order is checked, even if that
		// check then fails.
		if (controller.payHandler != null) {
			controller.payHandler.destroy();
			controller.payHandler = null;
		}

		String errorMsg = controller.parseOrderInfo(orderInfo);
		if (errorMsg != null) {
			// 401 marks a bad order; with it shown, confirm and cancel both reach endWithError and
			// end with "msg_code=101&error_code=401".
			controller.resultCode = 401;
			controller.retUIInfoReal(
					errorMsg + ResUtil.formatErrorCode(controller.service, controller.resultCode),
					ResUtil.getString(controller.service, "R.string.STRING_HINT_CONFIRM"), null,
					null, 3);
			return;
		}

		controller.orderInfo = orderInfo;
		controller.orderParams = JsonUtil.parseJson(orderInfo);
		controller.sign = controller.orderParams.get("merchantSign");
		// Taken at start time from ChannelInfo; it is null if no channel was fetched or restored.
		controller.operatorChannelInfo = ChannelInfo.getOperatorChannelInfo();
		controller.startRealPay();
	}

	void onConfirm() {
		if (controller.resultCode == -1) {
			// 模拟支付：确认即为支付成功
			controller.assembleSMSPaySynData(controller.context,
					controller.operatorChannelInfo, true, true);
			// The price is multiplied by 100, e.g. realPayPrice 2 gives
			// "msg_code=100&pay_price=200".
			controller.retPayResultReal("msg_code=100&pay_price="
					+ controller.realPayPrice * 100, true);
		} else if (isErrorShown()) {
			// One of the error codes 401 to 404 is on screen, so confirm ends the pay with that
			// error just as cancel does.
			endWithError();
		} else if (controller.payHandler instanceof SmsPayHandler) {
			// 用户确认了安全认证或支付提示，继续发送短信
			try {
				((SmsPayHandler) controller.payHandler).sendSms();
			} catch (Exception e) {
				// A failing send is only logged; no result reaches the client, and the pay stays
				// open.
				PayCtrlAPKService.logger.printExceptionStack(e);
			}
		}
	}

	void onCancel() {
		if (controller.resultCode == -1) {
			controller.assembleSMSPaySynData(controller.context,
					controller.operatorChannelInfo, false, false);
			controller.retPayResultReal("msg_code=101&error_code=418", true);
		} else if (isErrorShown()) {
			endWithError();
		} else if (controller.payHandler instanceof SmsPayHandler) {
			// Cancelling a running SMS pay ends it with error 503; if no error is shown and the
			// handler is not an SMS one, nothing happens.
			controller.retPayResultReal("msg_code=101&error_code=503", true);
		}
	}

	void onClose() {
		onCancel();
	}

	private boolean isErrorShown() {
		int code = controller.resultCode;
		// Only these four codes count as an error dialog; 0, -1 and any other value do not.
		return code == 401 || code == 402 || code == 403 || code == 404;
	}

	private void endWithError() {
		int code = controller.resultCode;
		// 404 reports the threat app's own code when one was set
		if (code == 404 && controller.errorCode != 0) {
			// e.g. resultCode 404 with errorCode 7 reports error_code=7; with errorCode 0 it
			// reports 404.
			code = controller.errorCode;
		}
		controller.retPayResultReal("msg_code=101&error_code=" + code, true);
	}
}

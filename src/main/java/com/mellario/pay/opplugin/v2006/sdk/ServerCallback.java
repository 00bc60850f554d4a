package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Message;
import android.os.RemoteException;

import com.mellario.pay.opplugin.v2006.services.SkyPayRemoteAPKService;

/**
 * 支付请求远程回调
 **/
 final class ServerCallback implements PayCallback {
    final SkyPayPluginServer server;

	ServerCallback(SkyPayPluginServer server) {
		this.server = server;
	}

	/**
	 * When the server is already destroyed, no dialog is shown and the remote service, if still held,
	 * is only told to close its UI. A RemoteException is printed, not thrown.
	 */
	@Override
	public final void showPayMessage(String message, String subMessage,
			String buttonLeftText, String messageTip, int mode) {
		if (server.mDestroying) {
			SkyPayRemoteAPKService remoteService = server.mRemoteService;
			try {
				if (remoteService != null) {
					remoteService.onCloseUI();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// The open dialog is dismissed first. obj carries four strings in this order (three in mode 2),
			// and arg1 carries the display mode.
			server.cancelPollTimer();
			Message msg = new Message();
			msg.obj = new String[] { message, subMessage, buttonLeftText,
					messageTip };
			if (mode == 2) {
				// 安全认证界面只取三个字符串：提示、短信号码、短信内容
				msg.obj = new String[] { message, subMessage, buttonLeftText };
			}
			msg.arg1 = mode;

			SkyPayPluginServer.sendToPayHandler(server,msg);
		}
	}

	/**
	 * The result is always posted as message 1000. The server is destroyed only when bFinish is
	 * true, on the UI thread if an activity exists.
	 */
	@Override
	public final void returnPayResult(String result, boolean bFinish) {
		Message message = new Message();
		message.what = 1000;
		message.obj = result;

		SkyPayPluginServer.postResult(server,message);

		if (bFinish) {
			if (server.mActivity != null) {
				server.mActivity.runOnUiThread(new DestroyTask(this));
			} else {
				server.onDestroy(true, false);
			}
		}
	}
}

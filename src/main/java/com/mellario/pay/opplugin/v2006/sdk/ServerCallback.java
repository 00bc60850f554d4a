package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Message;
import android.os.RemoteException;

import com.mellario.pay.opplugin.v2006.common.util.CipherKeys;

/**
 * 支付请求远程回调
 **/
 final class ServerCallback implements PayCallback {
    final SkyPayPluginServer server;

	ServerCallback(SkyPayPluginServer server) {
		this.server = server;
	}

	/**
	 * When the server is already destroyed, no dialog is shown and the remote service is only told
	 * to close its UI. A RemoteException is printed, not thrown.
	 */
	@Override
	public final void showPayMessage(String message, String subMessage,
			String buttonLeftText, String message_tip, int what) {
		if (server.isDestroyed) {
			CipherKeys cipherKeys = SkyPayPluginServer.cipherKeys;
			try {
				server.remoteService.onCloseUI();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// The open dialog is dismissed first. obj carries exactly four strings in this order,
			// and arg1 carries the display mode.
			server.dismissDialog();
			Message msg = new Message();
			msg.obj = new String[] { message, subMessage, buttonLeftText,
					message_tip };
			msg.arg1 = what;

			SkyPayPluginServer.postUiMessage(server,msg);
		}
	}

	/**
	 * The result is always posted as message 1000. The server is destroyed only when bFinish is
	 * true, on the UI thread if an activity exists.
	 */
	@Override
	public final void returnPayResult(final String s, boolean bFinish) {
		CipherKeys cipherKeys = SkyPayPluginServer.cipherKeys;

		String msg = "someone call retPayResult isDestroyCb=" + bFinish;
		Message message = new Message();
		message.what = 1000;
		message.obj = s;

		SkyPayPluginServer.postMessage(server,message);

		if (bFinish) {
			if (server.activity != null) {
				server.activity.runOnUiThread(new DestroyTask(this));
			} else {
				server.onDestroy(true, false);
			}
		}
	}
}

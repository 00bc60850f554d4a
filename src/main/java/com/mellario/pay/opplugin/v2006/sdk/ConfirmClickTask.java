package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.CipherKeys;

/**
 * Forwards a confirm click to the remote service under server.mState. With no service bound, it
 * finishes with the 205 error result. Exceptions are swallowed.
 */
final class ConfirmClickTask implements Runnable {
	final SkyPayPluginServer server;
	ConfirmClickTask(SkyPayPluginServer server) 
	{
		this.server = server;
	}
	public final void run() {
		CipherKeys cipherKeys = SkyPayPluginServer.cipherKeys;
		try {
			synchronized (server.mState) {
				cipherKeys = SkyPayPluginServer.cipherKeys;

				if (server.mRemoteService != null) {
					server.mRemoteService.onClickConfirm();
				} else {
					cipherKeys = SkyPayPluginServer.cipherKeys;
					server.mDialogCallback.returnPayResult(
							"msg_code=" + "101" + "&error_code="
									+ "205", true);
				}

				server.mState.notify();
			}
		} catch (Exception localException) {
			cipherKeys = SkyPayPluginServer.cipherKeys;
		}
	}

}

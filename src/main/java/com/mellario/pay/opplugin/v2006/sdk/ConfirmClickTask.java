package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.CipherKeys;

/**
 * Forwards a confirm click to the remote service under server.lock. With no service bound, it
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
			synchronized (server.lock) {
				cipherKeys = SkyPayPluginServer.cipherKeys;

				if (server.remoteService != null) {
					server.remoteService.onClickConfirm();
				} else {
					cipherKeys = SkyPayPluginServer.cipherKeys;
					server.payCallback.returnPayResult(
							"msg_code=" + "101" + "&error_code="
									+ "205", true);
				}

				server.lock.notify();
			}
		} catch (Exception localException) {
			cipherKeys = SkyPayPluginServer.cipherKeys;
		}
	}

}

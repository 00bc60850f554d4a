package com.mellario.pay.opplugin.v2006.sdk;

/**
 * Forwards a confirm click to the remote service under server.mLock. With no service bound, it
 * finishes with the 205 error result. Exceptions are swallowed.
 */
final class ConfirmClickTask implements Runnable {
	final SkyPayPluginServer server;
	ConfirmClickTask(SkyPayPluginServer server) 
	{
		this.server = server;
	}
	public final void run() {
		try {
			synchronized (server.mLock) {
				if (server.mRemoteService != null) {
					server.mRemoteService.onClickConfirm();
				} else {
					server.mDialogCallback.returnPayResult(
							"msg_code=101&error_code=205", true);
				}

				server.mLock.notify();
			}
		} catch (Exception e) {
		}
	}

}

/*
 * Runs the server's onDestroy(true, false) as a Runnable, so ServerCallback can post destruction
 * to the UI thread.
 */
package com.mellario.pay.opplugin.v2006.sdk;

final class DestroyTask implements Runnable {
	final ServerCallback callback;
	DestroyTask(ServerCallback callback) 
	{
		this.callback = callback;
	}
	public final void run() {
		callback.server.onDestroy(true, false);
	}
}

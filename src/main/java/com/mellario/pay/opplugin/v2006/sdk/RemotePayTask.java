package com.mellario.pay.opplugin.v2006.sdk;

/**
 * Calls startRemotePay on whatever thread runs this task.
 */
final class RemotePayTask implements Runnable {
	final SkyPayPluginServer server;
	RemotePayTask(SkyPayPluginServer server) 
	{
		this.server = server;
	}
	public final void run() {
        server.startRemotePay();
	}

}

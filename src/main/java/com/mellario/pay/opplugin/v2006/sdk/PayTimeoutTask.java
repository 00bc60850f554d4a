package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.CipherKeys;

import java.util.TimerTask;

/**
 * 超时退出计时任务
 */
 final class PayTimeoutTask extends TimerTask {
	final SkyPayPluginServer server;
	private PayTimeoutTask(SkyPayPluginServer server) {
		this.server = server;
	}

	PayTimeoutTask(SkyPayPluginServer server, byte b) {
		this(server);
	}

	/**
	 * Runs on the Timer thread. It cancels the timeout first and then releases the server's
	 * resources.
	 */
	@Override
	public final void run() {
		CipherKeys cipherKeys = SkyPayPluginServer.cipherKeys;
        server.cancelGrsTimer();
        server.prepareChannelInfo();
	}
}

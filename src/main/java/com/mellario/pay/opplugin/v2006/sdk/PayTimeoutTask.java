package com.mellario.pay.opplugin.v2006.sdk;

import java.util.TimerTask;

/**
 * 超时退出计时任务
 */
 final class PayTimeoutTask extends TimerTask {
	final SkyPayPluginServer server;
	PayTimeoutTask(SkyPayPluginServer server) {
		this.server = server;
	}

	/**
	 * Runs on the Timer thread. It cancels the timeout first and then releases the server's
	 * resources.
	 */
	@Override
	public final void run() {
        server.cancelGrsTimer();
        server.prepareChannelInfo();
	}
}

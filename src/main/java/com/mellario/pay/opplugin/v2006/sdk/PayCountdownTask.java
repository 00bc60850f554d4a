/*
 * Timer tick that waits for the network. Each run decrements mCountdown. As soon as the network is
 * available, it stops the countdown and continues with onChannelFetched. When the count reaches
 * zero without network, it stops and falls back to prepareChannelInfo.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.NetworkUtil;

import java.util.TimerTask;

/**
 * 监控网络的连接计时任务
 */
 final class PayCountdownTask extends TimerTask {
    final SkyPayPluginServer server;
	PayCountdownTask(SkyPayPluginServer server) {
		this.server = server;
	}

	@Override
	public final void run() {
        server.mCountdown--;

        if (NetworkUtil.isNetworkAvailable(server.mContext))
        {
        	server.cancelCountdown();
        	server.onChannelFetched();
            return;
        }
        // With mCountdown at 3, the first two ticks leave 2 and 1 and return; the third reaches 0
        // and falls through.
        if ((server.mCountdown > 0) || (NetworkUtil.isNetworkAvailable(server.mContext)))
            return;

        server.cancelCountdown();
        server.prepareChannelInfo();
	}
}

package com.mellario.pay.opplugin.v2006.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellario.pay.opplugin.v2006.common.util.NetworkUtil;

/**
 * 监听网络连接变化，网络恢复后继续支付
 */
final class NetworkChangeReceiver extends BroadcastReceiver
{
	final SkyPayPluginServer server;

	/**
	 * pay() registers this only while offline, so the network counts as lost at first.
	 */
	private boolean networkLost = true;

	NetworkChangeReceiver(SkyPayPluginServer server)
	{
		this.server = server;
	}

	/**
	 * Only the change from no network to network acts: the 15 s network-check timer stops and the
	 * pay goes on as after a fetched channel.
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (!NetworkUtil.isNetworkAvailable(context))
		{
			networkLost = true;
			return;
		}
		if (networkLost)
		{
			networkLost = false;
			server.cancelGrsTimer();
			server.onChannelFetched();
		}
	}
}

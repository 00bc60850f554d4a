/*
 * Ends the pending channel fetch on every broadcast it receives. If a confirm click was deferred
 * meanwhile, it clears that pending flag and replays the confirm click now.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PayBroadcastReceiver extends BroadcastReceiver
{
	final SkyPayPluginServer server;
	PayBroadcastReceiver(SkyPayPluginServer server)
	{
		this.server = server;
	}

    public final void onReceive(Context context, Intent intent)
    {
    	SkyPayPluginServer.clearChannelFetching(server);
        if (server.mPendingConfirm)
        {
        	SkyPayPluginServer.clearPendingConfirm(server);
        	server.dealConfirmBtnOnClick();
        }
    }
}

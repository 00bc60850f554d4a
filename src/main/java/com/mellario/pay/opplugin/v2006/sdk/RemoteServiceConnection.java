/*
 * Links the server to the payment service. On connect it stores the service taken from a
 * LocalBinder under mLock and notifies the waiting starter. On disconnect it clears the reference
 * and, if mPayStatus is 11, returns the 205 error and finishes.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.services.LocalBinder;

/**
 * 连接SkyPayRemoteService
 * 
 */
 final class RemoteServiceConnection implements ServiceConnection {
    final SkyPayPluginServer server;
	RemoteServiceConnection(SkyPayPluginServer server) {
		this.server = server;
	}

	@Override
	public final void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
        synchronized (server.mLock)
        {
            // A binder of another type leaves mRemoteService unset, but notify still runs, so
            // PayStartTask wakes at once and reports 209.
            if (iBinder instanceof LocalBinder)
            {
            	server.mRemoteService = ((LocalBinder) iBinder).getService();
            }
            server.mLock.notify();
        }
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
        server.mRemoteService = null;

        if (server.mPayStatus == 11)
        {
            try
            {
                server.mDialogCallback.returnPayResult("msg_code=101&error_code=205", true);
            }
            catch (Exception e)
            {
            }
        }
	}

}

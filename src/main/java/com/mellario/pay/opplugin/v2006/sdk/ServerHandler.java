/*
 * For each message, it first runs onDestroy(true, true) on the server, then forwards a copy of the
 * message's what, arg1, arg2 and obj to mMainHandler.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息处理的handler
 *
 */
 final class ServerHandler extends Handler {
    final SkyPayPluginServer server;
	public ServerHandler(SkyPayPluginServer server, Looper looper) {
		super(looper);
		this.server = server;
	}

	@Override
	public final void handleMessage(final Message message) {
        server.onDestroy(true, true);

        // A fresh Message is needed because the incoming one is still owned by its Looper while
        // handleMessage runs and cannot be sent again.
        Message msg = new Message();
        msg.what = message.what;
        msg.arg1 = message.arg1;
        msg.arg2 = message.arg2;
        msg.obj = message.obj;

        server.mMainHandler.sendMessage(msg);
        super.handleMessage(message);
	}
}

package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Message;

import java.util.TimerTask;

/**
 * 耐心等候的计时任务
 *
 */
 final class UiTimerTask extends TimerTask {
	final SkyPayPluginServer server;
	UiTimerTask(SkyPayPluginServer server) {
		this.server = server;
		
	}

	/**
	 * Each tick counts up and reposts the same wait text in mode 3. The four strings follow
	 * showPayMessage order: message, sub-message, button text, tip. A tick posts only while its
	 * poll is still the current one.
	 */
	@Override
	public final void run() {
		server.uiTimerCount++;

        Message message = new Message();
        message.obj = new String[] { "正在处理，请您耐心等候", null, null, "提醒：为保障支付结果的准确性，请勿进行其他操作。" };
        message.arg1 = 3;

        synchronized (server.mPollLock) {
            if (server.mPollTask == this) {
                SkyPayPluginServer.sendToPayHandler(server,message);
            }
        }
	}
}

package com.mellario.pay.sms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.sms.data.SynDataStore;

/**
 * Host's Service shell that the plug-in starts by name: it uploads the saved sync data to the billing server
 * and sets the sync status (1 uploaded, 2 failed), which the plug-in's listeners wait for.
 */
public class SynService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = JsonUtil.toJson(SynDataStore.getSynData(SynService.this));
				int code = new RequestClient(SynService.this).post("upload/syn", data).getMsgCode();
				SynDataStore.setSynStatus(SynService.this, code == 200 ? 1 : 2);
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

/*
 * Android Service that forwards each lifecycle call to one PayCtrlAPKService it owns. On create
 * and start it passes itself as the context, and it returns that object's binder to every client
 * that binds.
 */
package com.mellario.pay.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.common.service.PayCtrlAPKService;

/**
 * Host's Service shell that the plug-in starts and binds by name; it runs PayCtrlAPKService.
 */
public class PayCtrlService extends Service {

	private final PayCtrlAPKService apkService = new PayCtrlAPKService();

	@Override
	public void onCreate() {
		super.onCreate();
		apkService.onCreate(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		apkService.onStart(this, intent, startId);
		// Not sticky: if the process is killed, the system does not recreate the service just to
		// call this again with a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return apkService.onBind(intent);
	}

	@Override
	public void onDestroy() {
		apkService.onDestroy();
		super.onDestroy();
	}
}

/*
 * Android Service that forwards each lifecycle call to one SkyPayRemoteAPKService it owns. On
 * create and start it passes itself as the context, and it returns that object's binder to binding
 * clients.
 */
package com.mellario.pay.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mellario.pay.opplugin.v2006.services.SkyPayRemoteAPKService;

/**
 * Host's Service shell that the plug-in binds by name; it runs SkyPayRemoteAPKService.
 */
public class SkyPayRemoteService extends Service {

	private final SkyPayRemoteAPKService apkService = new SkyPayRemoteAPKService();

	@Override
	public void onCreate() {
		super.onCreate();
		apkService.onCreate(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		apkService.onStart(this, intent, startId);
		// Not sticky: after a process kill the system does not restart the service with a null
		// intent.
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

/*
 * Saves the user's authorization info on the server through applyAuthInfo, then shows a success
 * toast on the activity. Because it builds a Toast, it must run on a thread with a looper,
 * normally the UI thread.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.widget.Toast;

import com.mellario.payment.android.model.auth.UserAuthInfo;

final class AuthSuccessTask implements Runnable {

	final SkyPayPluginServer server;
	AuthSuccessTask(SkyPayPluginServer server, UserAuthInfo userAuthInfo)
	{
		this.server = server;
		this.info = userAuthInfo;
	}
	private final UserAuthInfo info;
	
	@Override
	public final void run() {
		
		//保存认证信息
		SkyPayPluginServer.applyAuthInfo(server, info);

		Toast.makeText(server.mActivity, "恭喜您，认证成功！", Toast.LENGTH_LONG).show();
	}
	
}

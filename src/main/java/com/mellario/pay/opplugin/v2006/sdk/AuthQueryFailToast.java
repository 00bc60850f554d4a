/*
 * Shows a long retry toast in the server's context when an authorization query's reply parses but
 * does not report success.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.widget.Toast;

final class AuthQueryFailToast implements Runnable {
	final AuthQueryTask parent;
	AuthQueryFailToast(AuthQueryTask parent) 
	{
		this.parent = parent;
	}

	@Override
	public final void run() {
		Toast.makeText(parent.server.mContext, "查询失败，请您稍后重试。  ^_^",
				Toast.LENGTH_LONG).show();
		
	}
	
	
}

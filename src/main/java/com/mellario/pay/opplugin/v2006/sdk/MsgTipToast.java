/*
 * Shows the reply's own tip text as a long toast in the server's context when the authorization
 * query returns a code other than 200.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.widget.Toast;

import com.mellario.payment.android.model.common.ResponseInfo;

final class MsgTipToast implements Runnable {

	final AuthQueryTask parent;
	MsgTipToast(AuthQueryTask parent, ResponseInfo info) 
	{
		this.parent = parent;
		this.info = info;
	}

	private final ResponseInfo info;
	
	@Override
	public final void run() {
		Toast.makeText(parent.server.mContext, info.getMsgTip(), Toast.LENGTH_LONG).show();
		
	}

}

/*
 * Click handler whose behavior depends on which constructor filled its fields. With no message it
 * acts as a cancel. With a message, number and content, it sends that SMS, shows the waiting view
 * and starts background work, either now under forced auth or via SmsSendTask after three seconds.
 * With only a message it counts a user cancel and reshows the prompt. While an authorization query
 * runs, clicks only show a toast.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.util.AccountSystemUtils;

/**
 * 点击监听器
 *
 * 
 */
final class SecurityCertClickListener implements View.OnClickListener {
	final SkyPayPluginServer server;
	/**
	 * Read by SmsSendTask when it reshows the prompt; null selects the cancel path in onClick.
	 */
	String message;
	private String phoneNum;
	private String content;
	
	
	public SecurityCertClickListener(SkyPayPluginServer server)
	{
		this.server = server;
	}
	
	public SecurityCertClickListener(SkyPayPluginServer server, String message)
	{
		this.server = server;
		this.message = message;
	}
	/**
	 * This constructor also stores message on the server as mAuthHint.
	 */
	public SecurityCertClickListener(SkyPayPluginServer server, String message, String phoneNum,
			String content) {
		this.server = server;
		server.mAuthHint = message;

		this.message = message;
		this.phoneNum = phoneNum;
		this.content = content;
	}

	@Override
	public void onClick(View view) {

        if (server.isQueryingAuth) {
        	Toast.makeText(server.mContext, "正在后台查询认证信息，请您稍后。  ^_^",Toast.LENGTH_LONG).show();
        } else if (message == null) {
        	server.dealCancelBtnOnClick();
        } else if (phoneNum != null && content != null) {

        	SmsManager.getDefault().sendTextMessage(this.phoneNum, null,this.content, null, null);

        	// Mode 1 with four null strings switches the dialog to its waiting state.
        	server.mDialogCallback.showPayMessage(null, null, null, null, 1);

        	if (ChannelConfig.isForceAuth()) {
        		SkyPayPluginServer.startBackgroundTask(server);
        	} else {
        		// new Handler() binds to the calling thread's looper, which a click callback on
        		// the UI thread has.
        		new Handler().postDelayed(new SmsSendTask(this), 3000);
        	}

        } else {
	          // The stored cancel count goes up by one, for example from 2 to 3, before the prompt
	          // is shown again with confirm and cancel texts.
	          int userCancelCount = AccountSystemUtils.getUserCancelCount(server.mActivity);
	          AccountSystemUtils.saveUserCancelCount(server.mActivity, ++userCancelCount);
	          
	          server.mDialogCallback.showPayMessage(
	        		  		message, 
	        		  		ResUtil.getString(server.mContext,"R.string.STRING_HINT_CONFIRM"), 
	        		  		ResUtil.getString(server.mContext,"R.string.STRING_HINT_CANCEL"), 
	        		  		null, 
	        		  		3);
		}
	}
}

/*
 * Runs an authorization-info query and routes its outcome. A 200 reply that parses as a success
 * goes to onAuthInfoQueried. A parsed failure shows a generic retry toast, and any other code
 * shows the reply's own tip. isQueryingAuth stays true for the whole fetch, and
 * SecurityCertClickListener checks it to refuse clicks meanwhile.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.payment.android.model.auth.QueryAuthInfoResponse;
import com.mellario.payment.android.model.common.ResponseInfo;

final class AuthQueryTask implements Runnable {

	final SkyPayPluginServer server;
	AuthQueryTask(SkyPayPluginServer server) 
	{
		this.server = server;
	}
	public final void run() {
		server.isQueryingAuth = true;
		ResponseInfo responseInfo = SkyPayPluginServer.fetchAuthInfo(server);
		server.isQueryingAuth = false;

		// With no activity there is nothing to post UI work to, so the result is dropped.
		if (server.mActivity == null) {
		} else {
			final int msgCode = responseInfo.getMsgCode();
			if (msgCode == 200) {
				QueryAuthInfoResponse queryAuthInfoResponse = (QueryAuthInfoResponse) JsonUtil
						.parseJson(responseInfo.getResponseData(),
								QueryAuthInfoResponse.class);
				if (queryAuthInfoResponse.isSuccess()) {
					SkyPayPluginServer.onAuthInfoQueried(server,
							queryAuthInfoResponse);
				} else {
					server.mActivity.runOnUiThread(new AuthQueryFailToast(this));
				}
			} else {
				server.mActivity.runOnUiThread(new MsgTipToast(this, responseInfo));
			}
		}

	}

}

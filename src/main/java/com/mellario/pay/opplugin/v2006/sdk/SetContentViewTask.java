/*
 * Installs the server's current mRootView as the activity's content view; UiUpdateHandler posts it
 * through runOnUiThread.
 */
package com.mellario.pay.opplugin.v2006.sdk;

	final class SetContentViewTask implements Runnable {

	final UiUpdateHandler parent;
	
	SetContentViewTask(UiUpdateHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.server.mActivity.setContentView(parent.server.mRootView);
	}

}

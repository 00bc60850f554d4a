/*
 * Delayed follow-up to a certification SMS. It starts the server's background task, then shows the
 * listener's message again in mode 3 with confirm and cancel texts from resources and no hint.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.res.ResUtil;

final class SmsSendTask implements Runnable {

		final SecurityCertClickListener parent;
		
		SmsSendTask(SecurityCertClickListener securityCertClickListener) {
			parent = securityCertClickListener;
		}

		@Override
		public final void run() {
			SkyPayPluginServer.startBackgroundTask(parent.server);
			
			parent.server.mDialogCallback.showPayMessage(
					parent.message,
					ResUtil.getString(parent.server.mContext,
							"R.string.STRING_HINT_CONFIRM"),
					ResUtil.getString(parent.server.mContext,
							"R.string.STRING_HINT_CANCEL"), null, 3);
		}

		
	}

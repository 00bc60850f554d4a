package com.mellario.pay.opplugin.v2006.sdk;

import com.mellario.pay.opplugin.v2006.common.util.CipherKeys;

	    /**
	     * 取消按钮的点击事件处理
	     */
		final class CancelClickTask implements Runnable {
			final SkyPayPluginServer server;

			CancelClickTask(SkyPayPluginServer server) 
			{
				this.server = server;
			}
			/**
			 * Like the confirm task, but forwards a cancel click. With no service bound, the pay
			 * ends with the 205 error result and the server is destroyed. Exceptions are
			 * swallowed.
			 */
			public final void run() {

				CipherKeys cipherKeys = SkyPayPluginServer.cipherKeys;
				try {
					synchronized (server.mState) {
						cipherKeys = SkyPayPluginServer.cipherKeys;

						if (server.mRemoteService != null) {
							server.mRemoteService.onClickCancel();
						} else {
							cipherKeys = SkyPayPluginServer.cipherKeys;
							server.mDialogCallback.returnPayResult(
									"msg_code=" + "101" + "&error_code="
											+ "205", true);
						}

						server.mState.notify();
					}
				} catch (Exception localException) {
					cipherKeys = SkyPayPluginServer.cipherKeys;
				}
			}
		}

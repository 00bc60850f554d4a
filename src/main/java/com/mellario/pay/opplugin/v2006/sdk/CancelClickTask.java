/*
 * Handles a cancel click under server.mLock. It forwards the click to the bound remote service or,
 * with none bound, returns the 205 error and finishes. It then notifies one waiter on the lock,
 * and any exception is swallowed.
 */
package com.mellario.pay.opplugin.v2006.sdk;

	    /**
	     * 取消按钮的点击事件处理
	     */
		final class CancelClickTask implements Runnable {
			final SkyPayPluginServer server;

			CancelClickTask(SkyPayPluginServer server) 
			{
				this.server = server;
			}
			public final void run() {

				try {
					synchronized (server.mLock) {
						if (server.mRemoteService != null) {
							server.mRemoteService.onClickCancel();
						} else {
							server.mDialogCallback.returnPayResult(
									"msg_code=101&error_code=205", true);
						}

						// Wakes a thread waiting on mLock, such as PayStartTask's bounded wait.
						server.mLock.notify();
					}
				} catch (Exception e) {
				}
			}
		}

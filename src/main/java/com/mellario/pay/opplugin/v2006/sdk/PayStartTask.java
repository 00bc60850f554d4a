/*
 * Starts a payment once the remote service is bound. It waits up to four seconds on mLock for
 * RemoteServiceConnection to set mRemoteService. If still unbound, it returns the 209 error and
 * finishes. A nonzero pay status shows a busy message instead; otherwise it registers the dialog
 * callback and requests payment with mOrderInfo.
 */
package com.mellario.pay.opplugin.v2006.sdk;

import android.os.Message;

final class PayStartTask implements Runnable {
		final SkyPayPluginServer server;
		PayStartTask(SkyPayPluginServer server) 
		{
			this.server = server;
		}
		public final void run() {
			try
	        {
	            synchronized (server.mLock)
	            {
	                if (server.mRemoteService == null)
	                {
	                    // wait releases mLock, so onServiceConnected can enter and notify. Both a
	                    // timeout and an early wake are handled by the null check that follows.
	                    server.mLock.wait(4000);
	                }
	            }
	            
	            if (server.mRemoteService == null)
	            {
					server.mDialogCallback.returnPayResult(
							"msg_code=101&error_code=209", true);
	            } else if (server.mRemoteService.getPayStatus() != 0)
	            {
	            	SkyPayPluginServer.markSmsInfoReceived(server);
	            	
	                Message message = new Message();
	                message.what = 100;
	                // UiUpdateHandler renders what 100 with arg1 left at 0. The text and confirm
	                // label show, while the null cancel and hint entries hide those views.
	                message.obj = new String[] { "上次支付正在进行中，请您稍后再试！", "确定", null, null };

	                SkyPayPluginServer.sendToPayHandler(server,message);
	            } else
	            {
	                server.mRemoteService.registerCallback(server.mDialogCallback);

	                server.mRemoteService.requestPay(server.mOrderInfo);
	            }
	        }
	        catch (Exception e)
	        {
	        }
		}
	}

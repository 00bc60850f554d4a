/*
 * Handler bound to the given looper that turns SMS result messages into controller callbacks,
 * based on arg1 alone. The value -12222220 triggers onSendTimeout, 1 reports success with code 0,
 * and 2 or 3 record fail code 601 and then report failure with code 4. Other values are ignored,
 * and a RemoteException from any callback is swallowed.
 */
package com.mellario.pay.opplugin.v2006.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

final class SmsResultHandler extends Handler
  {
    final SmsPayHandler controller;

    public SmsResultHandler(SmsPayHandler controller, Looper looper)
    {
      super(looper);
      this.controller = controller;
    }

    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      try
      {
        switch (message.arg1)
        {
        case -12222220:
          SmsPayHandler.onSendTimeout(this.controller);
          break;
        case 1:
          // sms sent successfully
          SmsPayHandler.onSmsSendResult(this.controller, true, 0);
          break;
        case 2:
        case 3:
          // sending the sms failed
          this.controller.currentSmsStaInfo.setSmsFailCode(601);
          SmsPayHandler.onSmsSendResult(this.controller, false, 4);
          break;
        default:
          break;
        }
      }
      catch (RemoteException e)
      {
        // ignored
      }
    }
  }

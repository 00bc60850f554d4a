/*
 * Decides what follows an auth query from the controller's current response info and the channel's
 * QxtInfo. A success response is parsed into a QueryAuthInfoResponse and, if that reports success,
 * handed to controller.onAuthResult. Under the BACK_FORCE_AUTH rule, that success leads straight
 * to sendSms. A failed send, a non-200 code or an unsuccessful auth response leads to recording a
 * fail code and calling startSynData instead. With no QxtInfo or another rule, only onAuthResult,
 * if anything, is called.
 */
package com.mellario.pay.opplugin.v2006.sms;

import com.mellario.pay.opplugin.v2006.common.model.ChannelConfig;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.payment.android.model.auth.QueryAuthInfoResponse;
import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.common.ResponseInfo;

final class AuthQueryTask
  implements Runnable
{
  final SmsPayHandler controller;

  AuthQueryTask(SmsPayHandler controller)
  {
    this.controller = controller;
  }

  public final void run()
  {
    ResponseInfo responseInfo = this.controller.getResponseInfo();
    QxtInfo qxtInfo = ChannelConfig.getQxtInfo();
    if (responseInfo.getMsgCode() == 200)
    {
      QueryAuthInfoResponse queryAuthInfoResponse = (QueryAuthInfoResponse)JsonUtil.parseJson(responseInfo.getResponseData(), QueryAuthInfoResponse.class);
      if (queryAuthInfoResponse.isSuccess())
      {
        this.controller.onAuthResult(queryAuthInfoResponse);
        // getAuthRule() is used as an index into AUTH_RULE.values(), so the stored rule must be a
        // valid enum ordinal.
        if ((qxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[qxtInfo.getAuthRule()])))
        {
          try
          {
            this.controller.sendSms();
            return;
          }
          catch (Exception e)
          {
            this.controller.currentSmsStaInfo.setSmsFailCode(605);
            this.controller.currentSmsStaInfo.setSmsStatus(1);
            // The sync code follows the price: for example, a price of 500 gives 102, while 0 or
            // any negative price gives 101.
            if (this.controller.getPayPrice() > 0)
            {
              this.controller.startSynData(102, this.controller.getPayPrice());
              return;
            }
            this.controller.startSynData(101, this.controller.getPayPrice());
            return;
          }
        }
        return;
      }
      // Reached when the response code is 200 but the parsed auth response does not report
      // success.
      if ((qxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[qxtInfo.getAuthRule()])))
      {
        this.controller.currentSmsStaInfo.setSmsFailCode(611);
        this.controller.startSynData(101, this.controller.getPayPrice());
        return;
      }
    }
    else if ((qxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[qxtInfo.getAuthRule()])))
    {
      this.controller.currentSmsStaInfo.setSmsFailCode(611);
      this.controller.startSynData(101, this.controller.getPayPrice());
    }
  }
}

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
    ResponseInfo localResponseInfo = this.controller.getResponseInfo();
    QxtInfo localQxtInfo = ChannelConfig.getQxtInfo();
    if (localResponseInfo.getMsgCode() == 200)
    {
      QueryAuthInfoResponse localQueryAuthInfoResponse = (QueryAuthInfoResponse)JsonUtil.parseJson(localResponseInfo.getResponseData(), QueryAuthInfoResponse.class);
      if (localQueryAuthInfoResponse.isSuccess())
      {
        this.controller.onAuthResult(localQueryAuthInfoResponse);
        if ((localQxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[localQxtInfo.getAuthRule()])))
        {
          try
          {
            this.controller.sendSms();
            return;
          }
          catch (Exception localException)
          {
            this.controller.currentSmsStaInfo.setSmsFailCode(605);
            this.controller.currentSmsStaInfo.setSmsStatus(1);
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
      if ((localQxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[localQxtInfo.getAuthRule()])))
      {
        this.controller.currentSmsStaInfo.setSmsFailCode(611);
        this.controller.startSynData(101, this.controller.getPayPrice());
        return;
      }
    }
    else if ((localQxtInfo != null) && (QxtInfo.AUTH_RULE.BACK_FORCE_AUTH.equals(QxtInfo.AUTH_RULE.values()[localQxtInfo.getAuthRule()])))
    {
      this.controller.currentSmsStaInfo.setSmsFailCode(611);
      this.controller.startSynData(101, this.controller.getPayPrice());
    }
  }
}

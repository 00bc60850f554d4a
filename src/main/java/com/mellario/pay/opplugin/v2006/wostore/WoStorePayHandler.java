package com.mellario.pay.opplugin.v2006.wostore;

import android.content.Context;

import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.service.PayControl;
import com.mellario.pay.opplugin.v2006.sms.SmsPayHandler;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.wo.WoStorePayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays by WoStore (pay method 1035): the SMS of each WoStorePayInfo, sent as SmsPayHandler sends.
 */
public class WoStorePayHandler
  extends SmsPayHandler
{
  public WoStorePayHandler(Context context, PayControl control, String sign, RequestClient client)
  {
    super(context, control, sign, client);
    if (WoStoreEnv.instance == null)
      WoStoreEnv.instance = new WoStoreEnv();
  }

  protected List<PaySmsInfo> getPaySmsInfos(OperatorChannelInfo operatorChannelInfo)
  {
    List<PaySmsInfo> paySmsInfos = new ArrayList<PaySmsInfo>();
    for (WoStorePayInfo woStorePayInfo : operatorChannelInfo.getWoStorePayInfos())
    {
      PaySmsInfo paySmsInfo = new PaySmsInfo();
      paySmsInfo.setSmsId(woStorePayInfo.getSmsId());
      paySmsInfo.setPrice(woStorePayInfo.getPrice());
      paySmsInfo.setSpCode(woStorePayInfo.getSpCode());
      paySmsInfo.setFeeCode(woStorePayInfo.getFeeCode());
      paySmsInfo.setPayType(woStorePayInfo.getPayType());
      paySmsInfo.setHintInfo(woStorePayInfo.getHintInfo());
      paySmsInfos.add(paySmsInfo);
    }
    return paySmsInfos;
  }
}

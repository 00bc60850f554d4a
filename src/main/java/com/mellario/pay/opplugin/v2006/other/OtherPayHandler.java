package com.mellario.pay.opplugin.v2006.other;

import android.content.Context;

import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.service.PayControl;
import com.mellario.pay.opplugin.v2006.sms.SmsPayHandler;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.rdo.RdoPayInfo;
import com.mellario.payment.android.model.rdo.RdoUrlInfo;

/**
 * Pays by RDO (pay method 1008): the steps of each RdoPayInfo are requested in turn; all answered means paid.
 */
public class OtherPayHandler
  extends SmsPayHandler
{
  public OtherPayHandler(Context context, PayControl control, String sign, RequestClient client)
  {
    super(context, control, sign, client);
  }

  public void startPay(int realPayPrice, OperatorChannelInfo operatorChannelInfo, boolean isBackup)
  {
    this.channelInfo = operatorChannelInfo;
    new Thread(new Runnable()
    {
      public void run()
      {
        payRdo();
      }
    }).start();
  }

  /**
   * No SMS to send here, so a confirm click has nothing to go on with.
   */
  public void sendSms()
  {
  }

  void payRdo()
  {
    for (RdoPayInfo rdoPayInfo : this.channelInfo.getRdoPayInfos())
    {
      this.currentSmsStaInfo = addSmsStaInfo(rdoPayInfo.getSmsId(), rdoPayInfo.getPrice(), rdoPayInfo.getFeeCode(), rdoPayInfo.getSpCode(), 0);
      String nextUrl = null;
      for (RdoUrlInfo rdoUrlInfo : rdoPayInfo.getRdoUrlInfos())
      {
        try
        {
          Thread.sleep(rdoUrlInfo.getDelayTime());
        }
        catch (InterruptedException e)
        {
          return;
        }
        String answer = this.client.get(nextUrl != null ? nextUrl : rdoUrlInfo.getUrlAddr(), rdoPayInfo.getUa());
        if (answer == null)
        {
          this.currentSmsStaInfo.setSmsFailCode(701);
          startSynData(this.payPrice > 0 ? 102 : 101, this.payPrice);
          return;
        }
        nextUrl = rdoUrlInfo.getParseKey() == null ? null : parseNextUrl(answer, rdoUrlInfo.getParseKey());
      }
      this.currentSmsStaInfo.setSmsStatus(0);
      this.payPrice += rdoPayInfo.getPrice();
    }
    startSynData(100, this.payPrice);
  }

  /**
   * The text after parseKey up to the next quote, '<' or white space; null when the key is not in the answer.
   */
  static String parseNextUrl(String answer, String parseKey)
  {
    int start = answer.indexOf(parseKey);
    if (start < 0)
      return null;
    start += parseKey.length();
    int end = start;
    while ((end < answer.length()) && ("\"'<".indexOf(answer.charAt(end)) < 0) && !Character.isWhitespace(answer.charAt(end)))
      end++;
    return answer.substring(start, end);
  }
}

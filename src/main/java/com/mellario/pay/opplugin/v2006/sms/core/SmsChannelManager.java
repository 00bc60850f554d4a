package com.mellario.pay.opplugin.v2006.sms.core;

import android.content.Context;
import android.content.Intent;

import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.sms.ChannelTable;
import com.mellario.payment.android.model.sms.ChannelTableInfo;
import com.mellario.payment.android.model.sms.CommitOrderInfo;

import java.util.Map;

/**
 * Gets the billing channel and the channel table from the server, and checks the saved table for an offline pay.
 */
public final class SmsChannelManager
{
  private static final String PREFS_NAME = "sms_channel_table";
  private static final String KEY_CHANNEL_TABLE = "channel_table";

  /**
   * Fetches in the background; the broadcast "get_sms_channel_action_internal" follows whatever the server answered.
   */
  public static void fetchChannel(final Context context)
  {
    new Thread(new Runnable()
    {
      public void run()
      {
        Map<String, String> orderParams = ChannelInfo.getOrderParams();
        CommitOrderInfo commitOrderInfo = (CommitOrderInfo)JsonUtil.parseJson(JsonUtil.toJson(PhoneInfo.getTerminalInfo(context, orderParams.get("payMethod"))), CommitOrderInfo.class);
        commitOrderInfo.setOrderInfo(JsonUtil.toJson(orderParams));
        String json = JsonUtil.toJson(commitOrderInfo);
        RequestClient client = new RequestClient(context);

        ResponseInfo channelResponse = client.post("channel/fetch", json);
        if (channelResponse.getMsgCode() == 200)
        {
          OperatorChannelInfo operatorChannelInfo = (OperatorChannelInfo)JsonUtil.parseJson(channelResponse.getResponseData(), OperatorChannelInfo.class);
          if (operatorChannelInfo != null)
          {
            ChannelInfo.setOperatorChannelInfo(operatorChannelInfo);
            ChannelInfo.setUseLocalChannel(false);
            ChannelInfo.saveOperatorChannelInfo();
          }
        }
        ResponseInfo tableResponse = client.post("channel/table", json);
        if ((tableResponse.getMsgCode() == 200) && (tableResponse.getResponseData() != null))
        {
          PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).edit().putString(KEY_CHANNEL_TABLE, tableResponse.getResponseData()).commit();
        }
        Intent intent = new Intent("get_sms_channel_action_internal");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
      }
    }).start();
  }

  public static ChannelTable getChannelTable(Context context)
  {
    String json = PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).getString(KEY_CHANNEL_TABLE, null);
    return (ChannelTable)JsonUtil.parseJson(json, ChannelTable.class);
  }

  /**
   * True when an entry takes the price (fen), has uses left and the appId is not black-listed. With no channel
   * held yet, that entry becomes the local channel.
   */
  public static boolean checkChannel(Context context, ChannelTable channelTable, int price, String appId)
  {
    if ((channelTable.getChannelTableInfos() == null) || ((appId != null) && (channelTable.getBlackAppIds() != null)
        && ("," + channelTable.getBlackAppIds().replace(" ", "") + ",").contains("," + appId + ",")))
    {
      return false;
    }
    for (ChannelTableInfo tableInfo : channelTable.getChannelTableInfos())
    {
      if ((price >= tableInfo.getMinReqPrice()) && (price <= tableInfo.getMaxReqPrice()) && (tableInfo.getSurplusUseTimes() > 0))
      {
        if (ChannelInfo.getOperatorChannelInfo() == null)
        {
          OperatorChannelInfo operatorChannelInfo = new OperatorChannelInfo();
          operatorChannelInfo.setPayId(tableInfo.getPayId());
          operatorChannelInfo.setPayMethod(tableInfo.getPayMethod());
          operatorChannelInfo.setPaySmsInfos(tableInfo.getPaySmsInfos());
          operatorChannelInfo.setThreatAppInfos(channelTable.getThreatAppInfos());
          operatorChannelInfo.setProviderConfigInfo(channelTable.getProviderConfigInfo());
          operatorChannelInfo.setServerTime(channelTable.getServerTime());
          ChannelInfo.setOperatorChannelInfo(operatorChannelInfo);
          ChannelInfo.setUseLocalChannel(true);
        }
        return true;
      }
    }
    return false;
  }
}

package com.mellario.pay.opplugin.v2006.sms.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;
import com.mellario.payment.android.model.sms.SmsSynDataInfo;

/**
 * Keeps the SMS sync data for SynService and the sync "status" that the pay handlers watch.
 */
public final class SynDataStore
{
  private static final String PREFS_NAME = "sms_syn_data";
  private static final String KEY_SYN_DATA = "syn_data";
  private static final String KEY_SYN_DATA_REVERT = "syn_data_revert";
  private static final String KEY_STATUS = "status";

  public static SharedPreferences getPreferences(Context context)
  {
    return PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME);
  }

  public static boolean saveSynData(Context context, SmsSynDataInfo synDataInfo)
  {
    return getPreferences(context).edit().putString(KEY_SYN_DATA, JsonUtil.toJson(synDataInfo)).commit();
  }

  // the revert form is kept apart, for the sync of a pay made on the local channel
  public static boolean saveSynDataRevert(Context context, SmsSynDataInfo synDataInfo)
  {
    return getPreferences(context).edit().putString(KEY_SYN_DATA_REVERT, JsonUtil.toJson(synDataInfo)).commit();
  }

  public static SmsSynDataInfo getSynData(Context context)
  {
    return (SmsSynDataInfo)JsonUtil.parseJson(getPreferences(context).getString(KEY_SYN_DATA, null), SmsSynDataInfo.class);
  }

  public static void setSynStatus(Context context, int status)
  {
    getPreferences(context).edit().putInt(KEY_STATUS, status).commit();
  }

  public static int getSynStatus(Context context)
  {
    return getPreferences(context).getInt(KEY_STATUS, 0);
  }
}

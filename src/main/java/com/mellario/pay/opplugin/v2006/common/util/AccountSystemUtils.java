package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;

/**
 * 用户取消次数的保存
 */
public class AccountSystemUtils {

	private static final String PREFS_NAME = "account_system";
	private static final String KEY_USER_CANCEL_COUNT = "USER_CANCEL_COUNT";

	public static int getUserCancelCount(Context context) {
		return PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).getInt(KEY_USER_CANCEL_COUNT, 0);
	}

	public static void saveUserCancelCount(Context context, int count) {
		PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).edit().putInt(KEY_USER_CANCEL_COUNT, count).commit();
	}
}

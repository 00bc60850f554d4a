package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;

import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;

public class PhoneUtil {

	private static final String PREFS_NAME = "provider_config";
	private static final String KEY_PROVIDER_CONFIG = "PROVIDER_CONFIG";

	/**
	 * 已认证的手机号是否为182号段
	 */
	public static boolean is182User(Context context) {
		UserAuthInfo userAuthInfo = UserAuthUtil.getUserAuthInfo(context, true);
		return userAuthInfo != null && userAuthInfo.getUserUUID() != null && userAuthInfo.getUserUUID().getPhoneNum() != null
				&& userAuthInfo.getUserUUID().getPhoneNum().startsWith("182");
	}

	/**
	 * 以JSON保存服务商配置
	 */
	public static void saveProviderConfig(Context context, ProviderConfigInfo providerConfigInfo) {
		PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).edit().putString(KEY_PROVIDER_CONFIG, JsonUtil.toJson(providerConfigInfo)).commit();
	}
}

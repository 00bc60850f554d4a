/*
 * Holds the application Context statically and resolves plug-in resources from "R.type.name"
 * strings through the PluginResourcesHelper singleton. clear() drops both the context and the
 * helper instance.
 */
package com.mellario.pay.opplugin.v2006.common.res;

import android.app.Activity;
import android.content.Context;

import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;

/**
 * 插件资源访问，名称均为"R.类型.名称"格式
 */
public class ResUtil {

	private static Context context = null;

	/**
	 * 保存应用的Context
	 */
	public static void init(Activity activity, String payMethod) {
		// Only the application context is kept, not the Activity, so a finished Activity is not
		// held here.
		context = activity.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	public static int getResId(Context context, String name) {
		return PluginResourcesHelper.getInstance(context).getResourceId(name);
	}

	public static String getString(Context context, String name) {
		return PluginResourcesHelper.getInstance(context).getStringByName(name);
	}

	/**
	 * 错误码提示，如"（错误码：302）"
	 */
	public static String formatErrorCode(Context context, int code) {
		// e.g. code 302 gives "（错误码：302）"; the context is not used.
		return "（错误码：" + code + "）";
	}

	public static void clear() {
		context = null;
		PluginResourcesHelper.clearInstance();
	}
}

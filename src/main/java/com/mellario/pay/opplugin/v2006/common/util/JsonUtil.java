package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public class JsonUtil {

	private static DebugLogger logger = new DebugLogger();

	private static final Gson gson = new Gson();

	/**
	 * dp转换为像素
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5F);
	}

	/**
	 * 将JSON对象解析为字符串键值表，不是JSON对象时返回null
	 */
	public static Map<String, String> parseJson(String json) {
		Type type = new TypeToken<Map<String, String>>() {
		}.getType();
		return (Map<String, String>) parseJson(json, type);
	}

	/**
	 * 按指定类型解析JSON，失败时返回null
	 */
	public static Object parseJson(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			logger.d("parseJson failed json = " + json);
			return null;
		}
	}

	/**
	 * 对象转为JSON
	 */
	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}

/*
 * Keeps the current operator channel and order parameters in static fields and stores the channel
 * as JSON in the "channel_info" preferences. saveOperatorChannelInfo writes the in-memory channel
 * to disk. prepareChannel reads it back only when memory holds none, and then sets
 * useLocalChannel. Both use the Context stored by ResUtil.init and do nothing before it is set.
 */
package com.mellario.pay.opplugin.v2006.common.model;

import android.content.Context;

import com.mellario.pay.opplugin.v2006.common.res.ResUtil;
import com.mellario.pay.opplugin.v2006.common.util.JsonUtil;
import com.mellario.pay.opplugin.v2006.common.util.PluginResourcesHelper;
import com.mellario.payment.android.model.common.OperatorChannelInfo;

import java.util.Map;

/**
 * 当前的计费通道与订单参数，通道以JSON保存在本地
 */
public class ChannelInfo {

	private static final String PREFS_NAME = "channel_info";
	private static final String KEY_OPERATOR_CHANNEL_INFO = "OPERATOR_CHANNEL_INFO";

	private static OperatorChannelInfo operatorChannelInfo = null;
	private static Map<String, String> orderParams = null;
	/**
	 * 通道是否取自本地
	 */
	private static boolean useLocalChannel = false;

	public static OperatorChannelInfo getOperatorChannelInfo() {
		return operatorChannelInfo;
	}

	public static void setOperatorChannelInfo(OperatorChannelInfo operatorChannelInfo) {
		ChannelInfo.operatorChannelInfo = operatorChannelInfo;
	}

	/**
	 * 保存当前通道，ResUtil未初始化时不保存
	 */
	public static void saveOperatorChannelInfo() {
		Context context = ResUtil.getContext();
		// Without ResUtil's context there is no preference file to open, so the save is skipped
		// without any error.
		if (context == null) {
			return;
		}
		// commit() writes synchronously on the calling thread and replaces any channel saved
		// earlier.
		PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).edit()
				.putString(KEY_OPERATOR_CHANNEL_INFO, JsonUtil.toJson(operatorChannelInfo)).commit();
	}

	public static Map<String, String> getOrderParams() {
		return orderParams;
	}

	public static void setOrderParams(Map<String, String> orderParams) {
		ChannelInfo.orderParams = orderParams;
	}

	public static boolean isUseLocalChannel() {
		return useLocalChannel;
	}

	public static void setUseLocalChannel(boolean useLocalChannel) {
		ChannelInfo.useLocalChannel = useLocalChannel;
	}

	/**
	 * 没有通道时读取本地保存的通道，并标记为本地通道
	 */
	public static void prepareChannel() {
		Context context = ResUtil.getContext();
		// A channel already in memory always wins, so a saved one never overwrites a channel
		// fetched in this process.
		if (operatorChannelInfo != null || context == null) {
			return;
		}
		String json = PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).getString(KEY_OPERATOR_CHANNEL_INFO, null);
		OperatorChannelInfo savedInfo = (OperatorChannelInfo) JsonUtil.parseJson(json, OperatorChannelInfo.class);
		// If parsing yields no object, the channel stays null and useLocalChannel keeps its
		// previous value.
		if (savedInfo != null) {
			operatorChannelInfo = savedInfo;
			useLocalChannel = true;
		}
	}
}

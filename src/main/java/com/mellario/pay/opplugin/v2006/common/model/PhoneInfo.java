/*
 * Describes the device for the billing server: IMSI through NetworkUtil, IMEI, model, SDK level,
 * package name, pay method, the app id from ChannelInfo's order parameters and the active
 * network's type name. getInstance refills one shared object on every call, so it always shows the
 * latest call's values. getTerminalInfo fills a new TerminalInfo each time, so a request keeps its
 * own copy. checkPayActivityOnTop records whether the top task belongs to this package.
 */
package com.mellario.pay.opplugin.v2006.common.model;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.NetworkUtil;
import com.mellario.payment.android.model.common.TerminalInfo;

import java.util.List;
import java.util.Map;

/**
 * 本机的终端信息
 */
public class PhoneInfo extends TerminalInfo {

	private static final long serialVersionUID = 1133349809256227093L;

	private static DebugLogger logger = new DebugLogger();

	private static PhoneInfo instance = null;

	/**
	 * 本应用的任务是否在最前，不随终端信息上传
	 */
	private transient boolean payActivityOnTop = false;

	/**
	 * 获取本机信息，每次按当前状态重新填写
	 */
	public static synchronized PhoneInfo getInstance(Context context, String payMethod) {
		// Created once under the class lock; later calls reuse it and only refill its fields.
		if (instance == null) {
			instance = new PhoneInfo();
		}
		fill(instance, context, payMethod);
		return instance;
	}

	/**
	 * 获取一份新的终端信息，供请求使用
	 */
	public static TerminalInfo getTerminalInfo(Context context, String payMethod) {
		TerminalInfo terminalInfo = new TerminalInfo();
		fill(terminalInfo, context, payMethod);
		return terminalInfo;
	}

	/**
	 * 检查本应用的任务是否在最前
	 */
	public void checkPayActivityOnTop(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most one task comes back; since API 21 the list holds only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		// A null or empty list, or a task without a top activity, gives false.
		payActivityOnTop = tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
				&& context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
		logger.d("checkPayActivityOnTop payActivityOnTop = " + payActivityOnTop);
	}

	/**
	 * 按TelephonyManager、Build等填写终端信息，IMSI/IMEI无权限时为null
	 */
	private static void fill(TerminalInfo terminalInfo, Context context, String payMethod) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		// Reading the IMEI needs phone-state permission; the SecurityException is caught so imei
		// stays null and the rest is still filled.
		try {
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			logger.printExceptionStack(e);
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Read at fill time: before the order parameters are set, appId is filled as null.
		Map<String, String> orderParams = ChannelInfo.getOrderParams();

		terminalInfo.setImsi(NetworkUtil.getImsi(context));
		terminalInfo.setImei(imei);
		terminalInfo.setModel(Build.MODEL);
		terminalInfo.setOsVersion(Build.VERSION.SDK_INT);
		terminalInfo.setPackageName(context.getPackageName());
		terminalInfo.setPayMethod(payMethod);
		terminalInfo.setAppId(orderParams != null ? orderParams.get("appId") : null);
		// With no active network, for example while offline, the net type is null.
		terminalInfo.setNetType(networkInfo != null ? networkInfo.getTypeName() : null);
	}
}

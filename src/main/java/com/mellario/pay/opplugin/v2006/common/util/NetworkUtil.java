package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

	private static DebugLogger logger = new DebugLogger();

	/**
	 * 运营商代码（46001联通、46002移动、46003电信）
	 */
	public static int operatorCode;

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * SIM卡是否可用
	 */
	public static boolean hasSimCard(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 设备是否支持该支付方式，短信支付需要电话功能
	 */
	public static boolean isPayMethodAvailable(Context context, String payMethod) {
		if ("sms".equals(payMethod)) {
			return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		}
		return true;
	}

	/**
	 * 获取IMSI，无权限时返回null
	 */
	public static String getImsi(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			logger.printExceptionStack(e);
			return null;
		}
	}
}

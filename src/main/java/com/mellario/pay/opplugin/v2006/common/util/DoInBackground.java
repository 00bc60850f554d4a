package com.mellario.pay.opplugin.v2006.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mellario.payment.android.model.common.CollectInfo;
import com.mellario.payment.android.model.common.ResponseInfo;
import com.mellario.payment.android.model.common.ThreatAppInfo;
import com.mellario.pay.opplugin.v2006.common.model.ChannelInfo;
import com.mellario.pay.opplugin.v2006.common.model.PhoneInfo;
import com.mellario.pay.opplugin.v2006.common.net.RequestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 后台上传及支付时间记录
 */
public class DoInBackground {

	private static DebugLogger logger = new DebugLogger();

	private static final String PREFS_NAME = "collect_info";
	private static final String KEY_PAY_START_INFO = "PAY_START_INFO";
	private static final String KEY_APP_START_TIME = "APP_START_TIME";

	/**
	 * 记录应用启动时间并上传订单参数
	 */
	public static void startBackgroundTask(Activity activity, Map<String, String> orderParams) {
		Context context = activity.getApplicationContext();
		getPreferences(context).edit().putString(KEY_APP_START_TIME, String.valueOf(System.currentTimeMillis())).commit();
		upload(context, "start", JsonUtil.toJson(orderParams));
	}

	/**
	 * 上传终端信息
	 */
	public static void startReport(Activity activity) {
		PhoneInfo phoneInfo = PhoneInfo.getInstance(activity, ChannelInfo.getOrderParams().get("payMethod"));
		upload(activity.getApplicationContext(), "report", JsonUtil.toJson(phoneInfo));
	}

	/**
	 * 上传取消支付的订单
	 */
	public static void upLoadCanclePayInfo(Context context, String orderInfo) {
		upload(context, "cancel", orderInfo);
	}

	/**
	 * 追加一次支付开始时间
	 */
	public static void saveTimestampInfo(Context context, long timestamp) {
		CollectInfo collectInfo = getTimestampInfo(context);
		if (collectInfo == null) {
			collectInfo = new CollectInfo();
		}
		List<Long> payStartDates = collectInfo.getPayStartDates();
		if (payStartDates == null) {
			payStartDates = new ArrayList<Long>();
		}
		payStartDates.add(Long.valueOf(timestamp));
		collectInfo.setPayStartDates(payStartDates);
		getPreferences(context).edit().putString(KEY_PAY_START_INFO, JsonUtil.toJson(collectInfo)).commit();
	}

	/**
	 * 读取保存的支付开始时间，没有时返回null
	 */
	public static CollectInfo getTimestampInfo(Context context) {
		return (CollectInfo) JsonUtil.parseJson(getPreferences(context).getString(KEY_PAY_START_INFO, null), CollectInfo.class);
	}

	/**
	 * 读取保存的应用启动时间（十进制毫秒数），没有时返回null
	 */
	public static String getAppStartTimestampInfo(Context context) {
		return getPreferences(context).getString(KEY_APP_START_TIME, null);
	}

	/**
	 * 上传加密后的采集信息
	 */
	public static void startUpload(Context context, String encoded) {
		upload(context, "collect", JsonUtil.toJson(encoded));
	}

	/**
	 * 上传已安装应用的包名
	 */
	public static void startScan(Context context) {
		List<String> packageNames = new ArrayList<String>();
		for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
			packageNames.add(packageInfo.packageName);
		}
		upload(context, "scan", JsonUtil.toJson(packageNames));
	}

	/**
	 * 威胁应用是否正在运行：进程在运行，已安装版本在范围内（范围为空时不限），且系统版本在sdk范围内（为空时不限）
	 */
	public static boolean isRunningThreatApp(ThreatAppInfo threatAppInfo, Context context) {
		String packageName = threatAppInfo.getPackageName();
		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null) {
			for (RunningAppProcessInfo process : processes) {
				if (packageName.equals(process.processName) || (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName))) {
					isRunning = true;
					break;
				}
			}
		}
		if (!isRunning) {
			return false;
		}

		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		if (!PluginResourcesHelper.isBlank(threatAppInfo.getVersion())
				&& !PluginResourcesHelper.isVersionInRange(String.valueOf(packageInfo.versionCode), threatAppInfo.getVersion())) {
			return false;
		}
		if (!PluginResourcesHelper.isBlank(threatAppInfo.getSdk())
				&& !PluginResourcesHelper.isVersionInRange(String.valueOf(Build.VERSION.SDK_INT), threatAppInfo.getSdk())) {
			return false;
		}
		logger.d("isRunningThreatApp packageName = " + packageName);
		return true;
	}

	private static SharedPreferences getPreferences(Context context) {
		return PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME);
	}

	/**
	 * 在新线程中上传到upload/kind
	 */
	private static void upload(final Context context, final String kind, final String json) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseInfo responseInfo = new RequestClient(context).post("upload/" + kind, json);
				logger.d("upload " + kind + " msgCode = " + responseInfo.getMsgCode());
			}
		}).start();
	}
}

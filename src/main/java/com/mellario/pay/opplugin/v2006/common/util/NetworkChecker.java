package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 无网络时判断网络能否恢复
 */
public class NetworkChecker {

	private WifiManager wifiManager = null;

	private NetworkChecker(Context context) {
		this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static NetworkChecker getInstance(Context context) {
		return new NetworkChecker(context);
	}

	/**
	 * 开始检查，WLAN已打开（网络可能恢复）时返回true
	 */
	public boolean startCheck(boolean checkWifi) {
		return checkWifi && wifiManager.isWifiEnabled();
	}

	/**
	 * 打开网络设置界面
	 */
	public static void openNetworkSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

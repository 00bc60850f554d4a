/*
 * Holds the current channel's authentication settings in static fields: user auth info, QxtInfo, a
 * save path and a force-auth flag. They are shared by the whole process, are not synchronized and
 * keep their values until reset() or a setter changes them.
 */
package com.mellario.pay.opplugin.v2006.common.model;

import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;

/**
 * 当前通道下发的认证配置
 */
public class ChannelConfig {

	private static UserAuthInfo userAuthInfo = null;
	private static QxtInfo qxtInfo = null;
	private static String sumSaveFullPath = null;
	/**
	 * 是否强制认证
	 */
	private static boolean forceAuth = false;

	public static UserAuthInfo getUserAuthInfo() {
		return userAuthInfo;
	}

	public static void setUserAuthInfo(UserAuthInfo userAuthInfo) {
		ChannelConfig.userAuthInfo = userAuthInfo;
	}

	public static QxtInfo getQxtInfo() {
		return qxtInfo;
	}

	public static void setQxtInfo(QxtInfo qxtInfo) {
		ChannelConfig.qxtInfo = qxtInfo;
	}

	public static String getSumSaveFullPath() {
		return sumSaveFullPath;
	}

	public static void setSumSaveFullPath(String sumSaveFullPath) {
		ChannelConfig.sumSaveFullPath = sumSaveFullPath;
	}

	public static boolean isForceAuth() {
		return forceAuth;
	}

	public static void setForceAuth(boolean forceAuth) {
		ChannelConfig.forceAuth = forceAuth;
	}

	/**
	 * 全部恢复为初始值
	 */
	public static void reset() {
		// Every field must go back to its initial value here; a field added later that is not
		// cleared survives a reset.
		userAuthInfo = null;
		qxtInfo = null;
		sumSaveFullPath = null;
		forceAuth = false;
	}
}

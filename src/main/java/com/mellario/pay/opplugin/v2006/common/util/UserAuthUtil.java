package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;

import com.mellario.payment.android.model.auth.UserAuthInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用户认证信息及配置值的保存：SharedPreferences中一份，files目录下备份一份
 */
public class UserAuthUtil {

	private static DebugLogger logger = new DebugLogger();

	private static final String PREFS_NAME = "user_auth";
	private static final String KEY_USER_AUTH_INFO = "USER_AUTH_INFO";
	private static final String BACKUP_DIR = "/auth/";
	private static final String BACKUP_FILE = "user_auth.sys";

	/**
	 * 读取认证信息，useBackup为true时SharedPreferences中没有则读备份文件
	 */
	public static UserAuthInfo getUserAuthInfo(Context context, boolean useBackup) {
		String json = readConfig(context, KEY_USER_AUTH_INFO);
		if (json == null && useBackup) {
			json = readFile(new File(context.getFilesDir() + BACKUP_DIR + BACKUP_FILE));
		}
		return (UserAuthInfo) JsonUtil.parseJson(json, UserAuthInfo.class);
	}

	/**
	 * 以JSON保存认证信息，同时写备份文件
	 */
	public static void saveUserAuthInfo(Context context, UserAuthInfo userAuthInfo) {
		writeValue(context, KEY_USER_AUTH_INFO, BACKUP_DIR, BACKUP_FILE, JsonUtil.toJson(userAuthInfo));
	}

	/**
	 * 读取保存的值，没有时返回null
	 */
	public static String readConfig(Context context, String key) {
		return PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).getString(key, null);
	}

	/**
	 * 保存值到SharedPreferences，并写入files目录下的dir+file
	 */
	public static void writeValue(Context context, String key, String dir, String file, String value) {
		PluginResourcesHelper.getSharedPreferencesSafely(context, PREFS_NAME).edit().putString(key, value).commit();

		File directory = new File(context.getFilesDir() + dir);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(directory, file));
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			logger.printExceptionStack(e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					logger.printExceptionStack(e);
				}
			}
		}
	}

	/**
	 * 读取文件全部内容，文件不存在或读取失败时返回null
	 */
	private static String readFile(File file) {
		if (!file.exists()) {
			return null;
		}
		String content = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				bytes.write(buf, 0, len);
			}
			content = new String(bytes.toByteArray(), "UTF-8");
		} catch (IOException e) {
			logger.printExceptionStack(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					logger.printExceptionStack(e);
				}
			}
		}
		return content;
	}
}

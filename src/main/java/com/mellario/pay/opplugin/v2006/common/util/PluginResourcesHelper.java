/*
 * Gathers helpers for a payment plugin: a per-process singleton that resolves resource ids and
 * strings by "R.type.name" text, plus static utilities for channel checks, version-range matching,
 * asset lookup and extraction, file copying between shared_prefs and external storage,
 * storage-space queries, bitmap loading and an MD5 of classes.dex. Asset extraction runs through
 * getFileFromAssets to confirm the name, then the free-space queries to choose a directory, then
 * retrieveApkFromAssets to write it. Most methods log and return null, 0 or false instead of
 * throwing. The only shared mutable state is the singleton reference, guarded by synchronized
 * static methods.
 */
package com.mellario.pay.opplugin.v2006.common.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.os.StatFs;

import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.sms.ChannelTableInfo;
import com.mellario.payment.android.model.sms.RetApkInfo;
import com.mellario.pay.opplugin.v2006.common.res.ResUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class PluginResourcesHelper {

	/**
	 * One logger shared by the singleton and every static helper.
	 */
	private static DebugLogger logger = new DebugLogger();

	/**
	 * Set by the first getInstance call and reset only by clearInstance; every access goes through
	 * a synchronized static method.
	 */
	private static PluginResourcesHelper instance = null;
	private Resources resources = null;
	private String packageName = null;

	/**
	 * 单实例初始化
	 */
	private PluginResourcesHelper(Context context) {
		// Captured once from the first Context, so resource lookups keep using that context's
		// resources and package name until clearInstance is called.
		this.resources = context.getResources();
		this.packageName = context.getPackageName();

		logger.d("ResourcesHelper mPackageName " + this.packageName);
	}

	/**
	 * 单实例获取
	 */
	public static synchronized PluginResourcesHelper getInstance(Context context) {
		logger.d("ResourcesHelper getInstance resourcesHelper = " + instance);

		// A Context passed after the first call is ignored, because the cached instance is
		// returned as is.
		if (instance == null)
			instance = new PluginResourcesHelper(context);
		return instance;
	}

	/**
	 * 单实例清除
	 */
	public static synchronized void clearInstance() {
		if (instance != null) {
			logger.d("ResourcesHelper clearInstance");
			instance = null;
		}
	}

	/**
	 * Unlike getInstance, never creates an instance, so callers must handle null before the first
	 * getInstance or after clearInstance.
	 */
	public static synchronized PluginResourcesHelper peekInstance() {
		return instance;
	}

	/**
	 * 按"R.类型.名称"格式的名称获取字符串资源
	 */
	public final String getStringByName(String name) {
		return resources.getString(getResourceId(name));
	}

	/**
	 * 按"R.类型.名称"格式的名称获取资源id
	 */
	public final int getResourceId(String name) {
		int id = 0;
		// For "R.string.TITLE" the split gives ["R", "string", "TITLE"]; index 1 is the resource
		// type and index 2 the entry name.
		String[] splitStr = name.split("\\.");

		if (null != splitStr && splitStr.length > 0) {
			// getIdentifier returns 0 when no resource matches, so 0 also means not found.
			id = this.resources.getIdentifier(splitStr[2], splitStr[1], packageName);
		}
		return id;
	}

	/**
	 * 校验渠道信息，出错时返回提示文字，正确时返回null
	 */
	public static String validateChannel(Context context, OperatorChannelInfo smsChannelInfo) {
		String errorStr = null;

		// Accepts only the SMS pay method or codes 1008 and 1035, requires at least one of the
		// three info lists to be present, and rejects any present list that is empty. Example: SMS
		// method with two SMS entries and both other lists null passes and returns null.
		if ((smsChannelInfo.getPayMethod() != ChannelTableInfo.PAY_METHOD_SMS && smsChannelInfo.getPayMethod() != 1008 && smsChannelInfo.getPayMethod() != 1035)
				|| (smsChannelInfo.getPaySmsInfos() == null && smsChannelInfo.getRdoPayInfos() == null && smsChannelInfo.getWoStorePayInfos() == null) || (smsChannelInfo.getPaySmsInfos() != null && smsChannelInfo.getPaySmsInfos().size() == 0) || (smsChannelInfo.getRdoPayInfos() != null && smsChannelInfo.getRdoPayInfos().size() == 0) || (smsChannelInfo
						.getWoStorePayInfos() != null && smsChannelInfo.getWoStorePayInfos().size() == 0)) {
			logger.d("validateChannel PayMethod:" + smsChannelInfo.getPayMethod() + ";smsChannelInfo.getPaySmsInfos:" + smsChannelInfo.getPaySmsInfos() + ";smsChannelInfo.getGameBaseChannelInfo:"
					+ smsChannelInfo.getGameBaseChannelInfo());
			errorStr = ResUtil.getString(context, "R.string.STRING_HINT_CHANNEL_INFO_ERROR");
		} else {
			return null;
		}
		return errorStr;
	}

	/**
	 * 屏幕方向字符串转为ActivityInfo常量，无法识别时返回-1
	 */
	public static int parseOrientation(String orientation) {
		// A null or unrecognised value, such as "sensor", falls through to UNSPECIFIED.
		if ("portrait".equals(orientation)) {
			return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if ("landscape".equals(orientation)) {
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	}

	/**
	 * Matches a numeric version against a comma list of single versions or "low-high" ranges, in
	 * either order, bounds inclusive. Example: version "5" against "1-3,5": 1-3 fails, then "5"
	 * gives low = high = 5, which takes the else branch and matches.
	 */
	public static boolean isVersionInRange(String yourVersion, String versionRanges) {
		boolean isInRange = false;

		// 先验证如果任意一个是0或者为空，直接返回不匹配
		if (parseIntSafely(yourVersion) == 0 || isBlank(versionRanges)) {
			return isInRange;
		}

		String rangeArray[] = versionRanges.split(",");
		int yourVersionInt = parseIntSafely(yourVersion);
		int intAllowLow;
		int intAllowHigh;

		for (String range : rangeArray) {
			if (isBlank(range)) {
				continue;
			}
			// Each entry is judged independently; the result is true only if a later entry matches
			// and breaks the loop.
			isInRange = false;
			// 若是单版本匹配，直接比较
			if (!range.contains("-")) {
				intAllowLow = parseIntSafely(range);
				intAllowHigh = intAllowLow;
			} else {
				// 匹配及格式为: 1-3
				intAllowLow = parseIntSafely(range.substring(0, range.indexOf("-")));
				// Everything after the first dash is the upper bound, so "2-4-6" gives "4-6",
				// which parses to 0, and the check becomes 0..2.
				intAllowHigh = parseIntSafely(range.substring(range.indexOf("-") + "-".length()));
			}

			// 判定 low < high , 例如 1-3，当想支持版本3，设定范围为3-3，就可以实现
			if (intAllowLow < intAllowHigh) {
				if ((yourVersionInt >= intAllowLow) && (yourVersionInt <= intAllowHigh)) {
					isInRange = true;
					break;
				} else {
					isInRange = false;
					continue;
				}
			} else {
				// 判定 low > high，例如3-1，当想支持版本3，设定范围为3-3，就可以实现

				if ((yourVersionInt >= intAllowHigh) && (yourVersionInt <= intAllowLow)) {
					isInRange = true;
					break;
				} else {
					isInRange = false;
					continue;
				}
			}
		}

		return isInRange;
	}

	public static void copyAccountFileToSDOrROM(Context context, String fileName, boolean isToRom, String localDir, String SDCardDir) {
		// The shared_prefs XML of the given preferences name is one endpoint; the external-storage
		// path built from localDir plus SDCardDir is the other.
		String xmlPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + fileName + ".xml";
		String SDPath = android.os.Environment.getExternalStorageDirectory() + localDir + SDCardDir;

		logger.d("copyAccountFileToSDOrROM xmlPath = " + xmlPath + " SDPath = " + SDPath + " isToRom = " + isToRom);

		File oldFile = null;
		File newFile = null;

		// isToRom true restores from external storage into shared_prefs; false backs shared_prefs
		// up to external storage.
		if (isToRom) {
			oldFile = new File(SDPath);
			newFile = new File(xmlPath);
		} else {
			oldFile = new File(xmlPath);
			newFile = new File(SDPath);
		}

		if (!(oldFile.isFile() && oldFile.exists())) {
			logger.d("copyAccountFileToSD fail oldFile not exits :" + oldFile.getAbsolutePath());
			return;
		}

		// Only the parent directory of the destination is created: localDir on external storage,
		// or the shared_prefs folder.
		String SDDIR = android.os.Environment.getExternalStorageDirectory() + localDir;
		String ROMDIR = "/data/data/" + context.getPackageName() + "/shared_prefs/";
		logger.d("copyAccountFileToSDOrROM SDDIR = " + SDDIR + " ROMDIR = " + ROMDIR);
		// 目录初始化
		if (isToRom) {
			ensureDirectory(ROMDIR);
		} else {
			ensureDirectory(SDDIR);
		}

		// An existing destination is removed first so the copy fully replaces it.
		if (newFile.isFile() && newFile.exists()) {
			newFile.delete();
		}

		try {
			// copyFile logs read and write errors itself; only a failure while closing streams
			// reaches this catch.
			copyFile(oldFile, newFile);
		} catch (IOException e) {
			logger.printExceptionStack(e);
		}
	}

	/**
	 * 复制文件
	 */
	private static void copyFile(File sourceFile, File targetFile) throws IOException {

		int count;
		// Copies through a 5 KB buffer until read returns -1.
		int len = 1024 * 5;
		byte buf[] = new byte[len];
		BufferedInputStream in = null;
		FileOutputStream out = null;

		try {
			in = new BufferedInputStream(new FileInputStream(sourceFile));
			out = new FileOutputStream(targetFile);

			while (true) {
				if ((count = in.read(buf)) != (-1)) {
					out.write(buf, 0, count);
				} else {
					break;
				}
			}

			out.flush();
		} catch (Exception e) {
			// Copy errors are logged, not rethrown, so a partial target file can be left behind
			// without the caller knowing.
			logger.printExceptionStack(e);
		} finally {
			if (null != in) {
				in.close();
			}
			if (null != out) {
				out.close();
			}
		}
	}

	/**
	 * 从assets中释放插件apk
	 */
	public static boolean extractPluginApk(Context context, RetApkInfo retApkInfo) {
		String localDir = null;
		boolean ret = false;

		// The asset name is the package name, "_V", the version code and ".apk"; for package "a.b"
		// at version 3 this looks up "a.b_V3.apk".
		String apkName = getFileFromAssets(context, retApkInfo.getPackageName() + "_V" + retApkInfo.getVersionCode() + ".apk");
		if (apkName == null) {
			return false;
		}
		long availRomSize = getAvailRomSize();
		long availSdcardSize = getAvailSdcardSize();
		String ROMPluginDir = context.getFilesDir().getAbsolutePath() + "/";
		String SDPluginDir = getSdcardRootPath() != null ? getSdcardRootPath() + "Android/data/com.mellario.pay.app/plugins/" : null;
		// 镜像大于SD卡时用ROM，小于SD卡用Sdcard空间，sdcard不可用时用ROM
		if (retApkInfo.getSize() > availSdcardSize && retApkInfo.getSize() > availRomSize) {
			logger.d("not enough mem availRomSize=" + availRomSize + ";availSdcardSize=" + availSdcardSize);
			logger.d("not enough mem mRetApkInfo.getSize()=" + retApkInfo.getSize());
		} else {
			localDir = retApkInfo.getSize() > availSdcardSize ? ROMPluginDir : SDPluginDir;
		}

		// 若可用，释放文件
		if (localDir != null) {
			// A directory under the card root is written with a plain FileOutputStream; any other
			// directory takes the openFileOutput path.
			if (getSdcardRootPath() != null && localDir.contains(getSdcardRootPath())) {
				logger.d("1 isExtractedPluginApk OPFile ");
				ret = retrieveApkFromAssets(context, localDir, false, apkName);
				if (ret) {
					return true;
				}
			} else {
				logger.d("2 isExtractedPluginApk OPFile ");
				ret = retrieveApkFromAssets(context, localDir, true, apkName);
				if (ret) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 将assets中的apk释放到指定目录
	 */
	private static boolean retrieveApkFromAssets(Context context, String dir, boolean isToRom, String apkName) {
		boolean ret = false;
		InputStream is = null;
		File file = null;
		FileOutputStream fos = null;

		// The name is checked again against the asset root listing before the asset is opened.
		if (getFileFromAssets(context, apkName) == null) {
			logger.d("can not find " + apkName);
			return ret;
		}
		try {
			is = context.getAssets().open(apkName);
			logger.d("getAssets is=" + is);

			if (is != null) {
				ensureDirectory(dir);
				file = new File(dir + apkName);
				logger.d("file.exists()=" + file.exists());
				// Any earlier copy is deleted so the new file starts empty.
				if (file.exists()) {
					logger.d("clear plugin dir");
					file.delete();
				}
				file.createNewFile();

				if (isToRom) {
					// openFileOutput writes into the app files directory, which matches
					// ROMPluginDir chosen by extractPluginApk, so the file created above is the
					// one written.
					fos = context.openFileOutput(apkName, Context.MODE_WORLD_READABLE);
				} else {
					fos = new FileOutputStream(file);
				}

				byte buf[] = new byte[1024];
				int len;

				// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				ret = true;
			}
		} catch (IOException e) {
			logger.printExceptionStack(e);
			// Removes the partial file on failure so a broken APK is not left behind.
			file.delete();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				logger.printExceptionStack(e);
			}
		}
		logger.d("retrieveApkFromAssets Ret = " + ret);
		return ret;
	}

	/**
	 * 在assets根目录中查找文件，找到时返回文件名，否则返回null
	 */
	private static String getFileFromAssets(Context context, String fileName) {
		logger.d("enter getFileFromAssets fileName=" + fileName);
		String ret = null;
		String[] assetsList = null;

		try {
			// Only the asset root is listed, so files inside asset subfolders are never found.
			assetsList = context.getAssets().list("");
		} catch (IOException e) {
			logger.printExceptionStack(e);
		}
		if (assetsList != null && assetsList.length != 0) {
			for (String assetsName : assetsList) {
				logger.d("fileList fileName=" + assetsName);
				// Exact, case-sensitive comparison; the matching name itself is returned,
				// otherwise null.
				if (assetsName.equals(fileName)) {
					ret = assetsName;
					break;
				}
			}
			logger.d("exit getFileFromAssets ret=" + ret);
		}
		return ret;
	}

	/**
	 * 获取SD卡根目录的路径
	 * 
	 * @return
	 */
	public static String getSdcardRootPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// The trailing slash lets callers append relative paths such as "Android/data/...".
		return sdCardExist ? android.os.Environment.getExternalStorageDirectory() + "/" : null;
	}

	/**
	 * 获取ROM可用存储空间
	 * 
	 * @return
	 */
	public static long getAvailRomSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both values are long, so the product does not overflow int; for example 4096-byte blocks
		// times 1000 free blocks gives 4,096,000 bytes.
		return blockSize * availableBlocks;
	}

	/**
	 * 获取安装商店的id
	 * 
	 * @param context
	 * @return 商店的id。通过assets下skymobi_b文件读取。没有读取到返回0。
	 */
	public static int getAppStoreId(Context context) {
		int mellario_b_storeId = 0;

		if (getFileFromAssets(context, "mellario_b") == null) {
			logger.d("file not exits");
		} else {
			byte[] appStoreId = readAssetBytes(context, "mellario_b");
			logger.d("getAppStoreId storeIdData = " + appStoreId);
			if (appStoreId != null) {
				// Reads the first four bytes as a big-endian int; the masks stop sign extension of
				// negative bytes. Example: bytes 00 00 01 02 give 258.
				mellario_b_storeId = (appStoreId[0] << 24 & 0xFF000000) | (appStoreId[1] << 16 & 0x00FF0000) | (appStoreId[2] << 8 & 0x0000FF00) | (appStoreId[3] & 0x000000FF);
			}
			logger.d("getAppStoreId mellario_b_storeId :" + mellario_b_storeId);
		}

		return mellario_b_storeId;
	}

	/**
	 * 读取assets文件的全部字节，文件为空或读取失败时返回null
	 */
	private static byte[] readAssetBytes(Context context, String fileName) {
		byte bytes[] = null;
		int len = 0;
		InputStream inputStream = null;

		try {
			inputStream = context.getAssets().open(fileName);
			// available() on an asset stream serves here as the whole file length; an empty asset
			// yields null.
			if (inputStream == null || inputStream.available() == 0) {
				logger.d("file not exits name = " + fileName);
				return bytes;
			}

			len = inputStream.available();
			logger.d("readAppStoreId len = " + len);

			if (len > 0) {
				bytes = new byte[len];
				// A single read fills the buffer sized by available().
				inputStream.read(bytes);
			}
		} catch (Exception e) {
			logger.printExceptionStack(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					logger.printExceptionStack(e);
				}
			}
		}
		return bytes;
	}

	/**
	 * 从ASSETS的指定文件中读取渠道ID
	 */
	public static String getChannelIdByFile(Context context, String fileName) {
		String IDString = null;
		logger.d("getChannelIdByFile fileName = " + fileName);
		if (getFileFromAssets(context, fileName) == null) {
			logger.d("getChannelId file not exits fileName = " + fileName);
			return IDString;
		}

		InputStream is = null;
		byte[] buf;
		try {
			is = context.getAssets().open(fileName);
			logger.d("getChannelId is = " + is);
			if (is == null || is.available() == 0) {
				return IDString;
			}

			buf = new byte[is.available()];

			is.read(buf);
			// The whole asset is decoded as UTF-8 without trimming, so trailing newlines or spaces
			// stay in the returned ID.
			IDString = new String(buf, "utf-8");
		} catch (Exception e) {
			logger.printExceptionStack(e);
			return IDString;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.printExceptionStack(e);
				}
			}
		}
		logger.d("getChannelId IDString :" + IDString);
		return IDString;
	}

	/**
	 * 从插件资源目录读取图片，并按屏幕密度缩放
	 */
	public static Bitmap getBitmap(Context context, String filePath) {

		// Images are loaded from the class loader under a fixed package-resource prefix, not from
		// Android resources.
		String picName = "/com/mellario/pay/opplugin/Res/" + filePath;
		InputStream is = PluginResourcesHelper.class.getResourceAsStream(picName);
		Bitmap bitmap = null;
		logger.d("getBitmap picName:" + picName + " inputStream :" + is);
		if (is != null) {
			try {
				if (is.available() > 0) {

					bitmap = BitmapFactory.decodeStream(is);
					int width = scaleByDensity(context, bitmap.getWidth());
					int height = scaleByDensity(context, bitmap.getHeight());
					// Sizes are scaled relative to a 1.5 density baseline: at density 3.0 a 100 px
					// side becomes 200 px; at exactly 1.5 the decoded bitmap is kept unscaled.
					if (context.getResources().getDisplayMetrics().density != 1.5F && width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}

				}
			} catch (IOException e) {
			} catch (Exception e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						logger.printExceptionStack(e);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * 获取9点图
	 */
	public static Drawable getNinePngDrawable(String filePath) {
		// The ".9.png" suffix is appended here, so callers pass the name without an extension.
		String picName = "/com/mellario/pay/opplugin/Res/" + filePath + ".9.png";
		InputStream is = PluginResourcesHelper.class.getResourceAsStream(picName);

		logger.d("get9pngDrawable picName:" + picName + " inputStream :" + is);
		NinePatchDrawable ninePngDrawable = null;

		if (is != null) {
			try {
				if (is.available() > 0) {
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					logger.d("get9pngDrawable bitmap: " + bitmap.toString());
					byte[] chunk = bitmap.getNinePatchChunk();
					boolean result = NinePatch.isNinePatchChunk(chunk);
					logger.d("get9pngDrawable isNinePatchChunk chunk: " + chunk + " result: " + result);
					// A PNG without a valid nine-patch chunk yields null rather than a plain
					// drawable.
					if (result) {
						// 如果是9点图的话，就按照9点图的方式处理
						ninePngDrawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
					}
				}
			} catch (IOException e) {
			} catch (Exception e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return ninePngDrawable;
	}

	/**
	 * 验证是否为空
	 * 
	 * @param str
	 * @return true:空或者null
	 */
	public static boolean isBlank(String str) {
		int strLen;
		// Null, empty and whitespace-only strings all count as blank.
		if ((str == null) || ((strLen = str.length()) == 0)) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;

	}

	/**
	 * 将String转为int，如果string为null，返回为0；
	 * 
	 * @param str
	 * @return
	 */
	public static int parseIntSafely(String str) {
		int retInt = 0;
		if (str == null) {
			return retInt;
		} else {
			try {
				// Any text that is not a plain integer, such as "12a", leaves 0, so callers cannot
				// tell "0" apart from bad input.
				retInt = Integer.parseInt(str);
			} catch (NumberFormatException e) {
			}
		}

		return retInt;
	}

	/**
	 * 按屏幕密度（以1.5为基准）缩放尺寸
	 */
	private static int scaleByDensity(Context context, float pictureSize) {
		float density = context.getResources().getDisplayMetrics().density;
		// The 1.5 density is the baseline; the result is truncated toward zero.
		return (int) ((density / 1.5F) * pictureSize);
	}

	/**
	 * 目录不存在时创建
	 */
	private static File ensureDirectory(String path) {
		File directory = new File(path);
		if (!directory.exists()) {
			// The mkdirs result is not checked, so callers get a File whether or not creation
			// succeeded.
			directory.mkdirs();
		}
		return directory;
	}

	/**
	 * 获取SharedPreferences，失败时删除该文件后重新获取
	 */
	public static SharedPreferences getSharedPreferencesSafely(Context context, String key) {
		logger.d("SharedPreferences fileName = " + key);
		SharedPreferences sharedPreferences = null;
		try {
			sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		} catch (Exception e) {
			// On failure the stored XML for this key is deleted and the lookup retried once; the
			// retry is not guarded, so a second failure propagates.
			String path = "/data/data/" + context.getPackageName() + "/shared_prefs/" + key + ".xml";
			logger.d("getSharedPreferences delete file = " + path);
			File file = new File(path);
			file.delete();
			sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}

	/**
	 * 获取镜像安装包的大小
	 * 
	 * @param context
	 * @return
	 */
	public static long getAppSize(ContextWrapper context) {
		String appPath = null;
		InputStream is = null;
		long appSize = 0;
		try {
			appPath = context.getPackageResourcePath();
			is = new FileInputStream(appPath);
			// available() on a FileInputStream of the package file is taken as its size; any
			// failure returns 0.
			appSize = is.available();
			is.close();
		} catch (Exception e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			logger.printExceptionStack(e);
			return appSize;
		}
		logger.d("getAppSize appSize = " + appSize);
		return appSize;
	}

	/**
	 * get the SD card available size
	 */
	public static long getAvailSdcardSize() {
		long blockSize;
		long availableBlocks;
		long availSdcardSize = 0;

		// Returns 0 whenever external storage is not mounted, which extractPluginApk reads as no
		// free space on the card.
		if (getSdcardRootPath() == null) {
			logger.d("non card available coz SD card is not ready!");
			return availSdcardSize;
		}

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
			availSdcardSize = blockSize * availableBlocks;
		} else {
			logger.d("no card available coz non SD mounted!");
		}

		logger.d("getAvailSdcardSize ret=" + availSdcardSize);
		return availSdcardSize;
	}

	/**
	 * 计算classes.dex的MD5
	 */
	public static String getAppMd5() {
		String machineMD5 = null;
		InputStream fis = null;
		byte[] buffer = new byte[1024];
		try {
			// A missing resource leaves fis null, and the resulting exception is caught below, so
			// the method returns null.
			fis = PluginResourcesHelper.class.getResourceAsStream("/classes.dex");
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int read = 0;
			while ((read = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, read);
			}
			fis.close();

			byte[] bytes = md5.digest();
			StringBuffer sb = new StringBuffer();
			int halfbyte = 0;
			final String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
			for (byte byteObject : bytes) {
				// The byte is promoted to int with sign extension, so the 0x0F mask is needed:
				// byte 0xA5 yields indices 10 and 5, giving "a5".
				halfbyte = ((byteObject) >>> 4) & 0x0F;
				sb.append(HEX_DIGITS[halfbyte]);
				halfbyte = byteObject & 0x0F;
				sb.append(HEX_DIGITS[halfbyte]);
			}
			machineMD5 = sb.toString();
		} catch (Exception e) {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			logger.printExceptionStack(e);
			return machineMD5;
		}
		logger.d("getAppMD5 appMD5 = " + machineMD5);
		return machineMD5;
	}
}

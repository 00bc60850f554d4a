/*
 * Checks how the plugin finds its own resources and assets from the application context, how it
 * validates channels and version ranges, and how user auth data survives losing its preferences
 * through a backup file. The tests run on the Robolectric application. resourcesByName first
 * clears the helper's cached instance, so getInstance builds a new one on this context.
 */
package com.mellario.pay.opplugin.v2006.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;

import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.auth.UserUUID;
import com.mellario.payment.android.model.common.OperatorChannelInfo;
import com.mellario.payment.android.model.rdo.RdoPayInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.RetApkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class PluginResourcesHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void resourcesByName() {
		PluginResourcesHelper.clearInstance();
		PluginResourcesHelper helper = PluginResourcesHelper.getInstance(context);
		assertEquals("确定", helper.getStringByName("R.string.STRING_HINT_CONFIRM"));
		// An unknown name gives id 0 instead of failing.
		assertNotEquals(0, helper.getResourceId("R.id.tv_hint"));
		assertEquals(0, helper.getResourceId("R.id.no_such_view"));
	}

	@Test
	public void validateChannelNeedsAKnownMethodAndANonEmptyList() {
		// A channel passes only when its pay method is known and the list for that method is
		// present and not empty. Method 100 with a null or empty SMS list fails, an empty RDO list
		// set next to a full SMS list also fails, and method 101 fails when only SMS infos are
		// set.
		OperatorChannelInfo channel = new OperatorChannelInfo();
		channel.setPayMethod(100);
		assertEquals("计费通道信息有误，无法支付。", PluginResourcesHelper.validateChannel(context, channel));
		channel.setPaySmsInfos(new ArrayList<PaySmsInfo>());
		assertNotNull(PluginResourcesHelper.validateChannel(context, channel));
		channel.getPaySmsInfos().add(new PaySmsInfo());
		assertNull(PluginResourcesHelper.validateChannel(context, channel));
		channel.setRdoPayInfos(new ArrayList<RdoPayInfo>());
		assertNotNull(PluginResourcesHelper.validateChannel(context, channel));
		channel.setRdoPayInfos(null);
		channel.setPayMethod(101);
		assertNotNull(PluginResourcesHelper.validateChannel(context, channel));
	}

	@Test
	public void isVersionInRangeTakesSingleVersionsAndRangesEitherWay() {
		// A version matches a single entry or a range written in either order, and blank entries
		// between commas are skipped. 2 matches 5,3-1 because 3-1 covers 1 to 3. 0 does not match
		// 0-3, a non-numeric version never matches, and a blank list matches nothing.
		assertTrue(PluginResourcesHelper.isVersionInRange("3", "1-3"));
		assertTrue(PluginResourcesHelper.isVersionInRange("2", "5,3-1"));
		assertTrue(PluginResourcesHelper.isVersionInRange("5", " ,5"));
		assertFalse(PluginResourcesHelper.isVersionInRange("4", "1-3,5"));
		assertFalse(PluginResourcesHelper.isVersionInRange("0", "0-3"));
		assertFalse(PluginResourcesHelper.isVersionInRange("x", "1-3"));
		assertFalse(PluginResourcesHelper.isVersionInRange("2", " "));
	}

	@Test
	public void assetsGiveThePluginApkTheAppStoreIdAndTheChannelId() throws Exception {
		// The app store id and the channel id are read from assets; a missing asset file gives
		// null.
		assertEquals(12345, PluginResourcesHelper.getAppStoreId(context));
		assertEquals("CH0042", PluginResourcesHelper.getChannelIdByFile(context, "channel_id"));
		assertNull(PluginResourcesHelper.getChannelIdByFile(context, "no_such_file"));

		RetApkInfo apk = new RetApkInfo();
		apk.setPackageName("com.mellario.plugin");
		apk.setVersionCode(3);
		apk.setSize(17);
		// Extraction fails while external storage is not mounted. Once storage is mounted and free
		// space is registered, the apk is written under the app's plugins folder as
		// package_V<versionCode>.apk. Version code 4 fails.
		assertFalse(PluginResourcesHelper.extractPluginApk(context, apk));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
		assertTrue(PluginResourcesHelper.extractPluginApk(context, apk));
		File extracted = new File(Environment.getExternalStorageDirectory(), "Android/data/com.mellario.pay.app/plugins/com.mellario.plugin_V3.apk");
		assertEquals("PK-not-a-real-apk", new String(Files.readAllBytes(extracted.toPath()), "UTF-8"));
		apk.setVersionCode(4);
		assertFalse(PluginResourcesHelper.extractPluginApk(context, apk));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void bitmapsAndPreferences() {
		// Runs with native graphics so asset bitmaps are really decoded; a missing asset gives
		// null.
		assertNotNull(PluginResourcesHelper.getBitmap(context, "sm_phone.png"));
		assertNull(PluginResourcesHelper.getBitmap(context, "none.png"));
		PluginResourcesHelper.getSharedPreferencesSafely(context, "p").edit().putString("k", "v").commit();
		assertEquals("v", PluginResourcesHelper.getSharedPreferencesSafely(context, "p").getString("k", null));
		// sm_pay_bg loads as a nine-patch drawable, while sm_phone gives null.
		assertTrue(PluginResourcesHelper.getNinePngDrawable("sm_pay_bg") instanceof NinePatchDrawable);
		assertNull(PluginResourcesHelper.getNinePngDrawable("sm_phone"));
	}

	@Test
	public void userAuthInfoFallsBackToItsBackupFile() {
		UserUUID uuid = new UserUUID();
		uuid.setPhoneNum("18200000000");
		UserAuthInfo info = new UserAuthInfo();
		info.setUserUUID(uuid);
		UserAuthUtil.saveUserAuthInfo(context, info);
		// Clearing the user_auth preferences leaves the backup file in place: reading without the
		// fallback flag gives null, and reading with it returns the saved phone number.
		PluginResourcesHelper.getSharedPreferencesSafely(context, "user_auth").edit().clear().commit();
		assertNull(UserAuthUtil.getUserAuthInfo(context, false));
		assertEquals("18200000000", UserAuthUtil.getUserAuthInfo(context, true).getUserUUID().getPhoneNum());
	}
}

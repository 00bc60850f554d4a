/*
 * Loads a config asset through ConfigLoader with a key, and checks the static fields it fills: a
 * missing asset, a readable one, and a key that reads none of its entries.
 */
package com.mellario.pay.opplugin.v2006.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

	@Test
	public void readsTheEncryptedAssetAndSkipsWhatTheKeyCannotRead() {
		Context context = RuntimeEnvironment.getApplication();
		// This is cleared first, so the next assertion shows that a failed load leaves it null.
		ConfigLoader.xmlConfig = null;
		assertFalse(ConfigLoader.loadConfig(context, "none.xml", "09101347"));
		assertNull(ConfigLoader.xmlConfig);
		assertTrue(ConfigLoader.loadConfig(context, "SkyPayInfo.xml", "09101347"));
		assertEquals("SkyPayInfo.xml", ConfigLoader.xmlConfig);
		assertEquals("9000000001", ConfigLoader.appIdUni);
		assertEquals("示例游戏", ConfigLoader.appName);
		assertEquals("2#钻石礼包", ConfigLoader.payPoints[1]);
		// Pay points that the asset does not list stay null in the array.
		assertNull(ConfigLoader.payPoints[2]);
		assertEquals("2#002", ConfigLoader.payCodeUni[1]);

		ConfigLoader.appIdUni = null;
		// With the other key the load still returns true, but no entry is read, so the fields stay
		// null.
		assertTrue(ConfigLoader.loadConfig(context, "SkyPayInfo.xml", "12345678"));
		assertNull(ConfigLoader.appIdUni);
		assertNull(ConfigLoader.introduces[0]);
	}
}

package com.mellario.pay.opplugin.v2006.common.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密，密文为Base64文本
 */
public class DesUtils {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * 加密，返回Base64密文
	 */
	public static String encrypt(String plain, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] data = cipher.doFinal(plain.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 解密Base64密文
	 */
	public static String decrypt(String base64, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		byte[] data = cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP));
		return new String(data, "UTF-8");
	}

	/**
	 * 取密钥的前8个字节
	 */
	private static SecretKeySpec getKey(String key) throws Exception {
		return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 8), "DES");
	}
}

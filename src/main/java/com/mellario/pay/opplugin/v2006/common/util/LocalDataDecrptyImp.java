package com.mellario.pay.opplugin.v2006.common.util;

/**
 * 上传数据加密
 */
public class LocalDataDecrptyImp {

	private static DebugLogger logger = new DebugLogger();

	private static final String NET_KEY = "20060718";

	/**
	 * DES加密后转为Base64文本，失败时返回null
	 */
	public String netEncrypt(String plain) {
		try {
			return DesUtils.encrypt(plain, NET_KEY);
		} catch (Exception e) {
			logger.printExceptionStack(e);
			return null;
		}
	}
}

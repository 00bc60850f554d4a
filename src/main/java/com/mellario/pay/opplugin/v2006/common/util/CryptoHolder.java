package com.mellario.pay.opplugin.v2006.common.util;

/**
 * 进程内共用的加密实例
 */
public class CryptoHolder {

	public static LocalDataDecrptyImp encryptor;

	public static LocalDataDecrptyImp getDecrypter() {
		return encryptor;
	}

	public static void setDecrypter(LocalDataDecrptyImp decrypter) {
		encryptor = decrypter;
	}
}

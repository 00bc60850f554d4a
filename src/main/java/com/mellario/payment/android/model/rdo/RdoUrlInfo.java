/*
 * One URL step of an RdoPayInfo charge: the address, an int type, a parse key and its own delay,
 * kept as plain fields.
 */
package com.mellario.payment.android.model.rdo;

import java.io.Serializable;

public class RdoUrlInfo implements Serializable {
	private static final long serialVersionUID = 4568141659533293330L;

	private int delayTime;

	private String parseKey;

	private String urlAddr;

	/**
	 * A bare int with no named constants here, so the meaning of each value is set by the code
	 * that reads it.
	 */
	private int urlType;

	public int getDelayTime() {
		return delayTime;
	}

	public String getParseKey() {
		return parseKey;
	}

	public String getUrlAddr() {
		return urlAddr;
	}

	public int getUrlType() {
		return urlType;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setParseKey(String parseKey) {
		this.parseKey = parseKey;
	}

	public void setUrlAddr(String urlAddr) {
		this.urlAddr = urlAddr;
	}

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	@Override
	public String toString() {
		return "RdoUrlInfo [delayTime=" + delayTime + ", parseKey=" + parseKey
				+ ", urlAddr=" + urlAddr + ", urlType=" + urlType + "]";
	}

}

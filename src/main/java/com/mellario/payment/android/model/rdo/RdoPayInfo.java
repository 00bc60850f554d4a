/*
 * Charge description: fee code and SP code, hint text, price, a delay, an SMS id, a user agent
 * string, and a list of RdoUrlInfo steps. Each list entry carries its own address, type, parse key
 * and delay, separate from this object's delayTime.
 */
package com.mellario.payment.android.model.rdo;

import java.io.Serializable;
import java.util.List;

public class RdoPayInfo implements Serializable {
	private static final long serialVersionUID = 8688935422309393738L;

	/**
	 * 计费代码
	 */
	private String feeCode;

	/**
	 * 计费提示
	 */
	private String hintInfo;

	/**
	 * 资费价格，单位分
	 */
	private int price;

	/**
	 * Null until set; the setter keeps the caller's list reference, so later changes to that list
	 * are visible through this object.
	 */
	private List<RdoUrlInfo> rdoUrlInfos;

	private int smsId;

	/**
	 * SP标识
	 */
	private String spCode;

	private String ua;

	/**
	 * 延时时间
	 */
	private int delayTime;

	public int getDelayTime() {
		return delayTime;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public String getHintInfo() {
		return hintInfo;
	}

	/**
	 * Whole fen as an int, so 1.50 yuan is stored as 150.
	 */
	public int getPrice() {
		return price;
	}

	public List<RdoUrlInfo> getRdoUrlInfos() {
		return rdoUrlInfos;
	}

	public int getSmsId() {
		return smsId;
	}

	public String getSpCode() {
		return spCode;
	}

	public String getUa() {
		return ua;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public void setHintInfo(String hintInfo) {
		this.hintInfo = hintInfo;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRdoUrlInfos(List<RdoUrlInfo> rdoUrlInfos) {
		this.rdoUrlInfos = rdoUrlInfos;
	}

	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	@Override
	public String toString() {
		return "RdoPayInfo [feeCode=" + feeCode + ", hintInfo=" + hintInfo
				+ ", price=" + price + ", rdoUrlInfos=" + rdoUrlInfos
				+ ", smsId=" + smsId + ", spCode=" + spCode + ", ua=" + ua
				+ "]";
	}

}

package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 单条短信的发送统计
 */
public class SmsStaInfo implements Serializable {
	private static final long serialVersionUID = -6884541691146430808L;

	private int smsId;

	/**
	 * 资费价格，单位分
	 */
	private int price;

	/**
	 * 短信发送号码
	 */
	private String spCode;

	/**
	 * 短信内容
	 */
	private String feeCode;

	private int payType;

	/**
	 * 回复内容
	 */
	private String revertContent;

	/**
	 * 失败码
	 */
	private int smsFailCode;

	/**
	 * 发送状态
	 */
	private int smsStatus;

	public int getSmsId() {
		return smsId;
	}

	public int getPrice() {
		return price;
	}

	public String getSpCode() {
		return spCode;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public int getPayType() {
		return payType;
	}

	public String getRevertContent() {
		return revertContent;
	}

	public int getSmsFailCode() {
		return smsFailCode;
	}

	public int getSmsStatus() {
		return smsStatus;
	}

	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setRevertContent(String revertContent) {
		this.revertContent = revertContent;
	}

	public void setSmsFailCode(int smsFailCode) {
		this.smsFailCode = smsFailCode;
	}

	public void setSmsStatus(int smsStatus) {
		this.smsStatus = smsStatus;
	}

	@Override
	public String toString() {
		return "SmsStaInfo [smsId=" + smsId + ", price=" + price + ", spCode=" + spCode
				+ ", feeCode=" + feeCode + ", payType=" + payType
				+ ", revertContent=" + revertContent + ", smsFailCode=" + smsFailCode
				+ ", smsStatus=" + smsStatus + "]";
	}

}

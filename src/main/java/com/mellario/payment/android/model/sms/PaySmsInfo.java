package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 待发送的计费短信
 */
public class PaySmsInfo implements Serializable {
	private static final long serialVersionUID = 7504522180563851899L;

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

	/**
	 * 重发次数
	 */
	private int resendTimes;

	/**
	 * 回复内容
	 */
	private String retRevertContent;

	private int payType;

	/**
	 * 计费提示
	 */
	private String hintInfo;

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

	public int getResendTimes() {
		return resendTimes;
	}

	public String getRetRevertContent() {
		return retRevertContent;
	}

	public int getPayType() {
		return payType;
	}

	public String getHintInfo() {
		return hintInfo;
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

	public void setResendTimes(int resendTimes) {
		this.resendTimes = resendTimes;
	}

	public void setRetRevertContent(String retRevertContent) {
		this.retRevertContent = retRevertContent;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setHintInfo(String hintInfo) {
		this.hintInfo = hintInfo;
	}

	@Override
	public String toString() {
		return "PaySmsInfo [smsId=" + smsId + ", price=" + price + ", spCode=" + spCode
				+ ", feeCode=" + feeCode + ", resendTimes=" + resendTimes
				+ ", retRevertContent=" + retRevertContent + ", payType=" + payType
				+ ", hintInfo=" + hintInfo + "]";
	}

}

package com.mellario.payment.android.model.wo;

import java.io.Serializable;

/**
 * 沃商店计费信息
 */
public class WoStorePayInfo implements Serializable {
	private static final long serialVersionUID = -370771608955963874L;

	private String woAppId;

	private String woCpCode;

	private String woCpId;

	private String woCpName;

	/**
	 * 客服电话
	 */
	private String woCutomerServ;

	private String woAppName;

	private String woUserId;

	private String woChannelId;

	/**
	 * 道具名称
	 */
	private String woToolName;

	private String woPayCode;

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

	private int smsId;

	/**
	 * 计费提示
	 */
	private String hintInfo;

	private String payChannelId;

	private int payType;

	public String getWoAppId() {
		return woAppId;
	}

	public String getWoCpCode() {
		return woCpCode;
	}

	public String getWoCpId() {
		return woCpId;
	}

	public String getWoCpName() {
		return woCpName;
	}

	public String getWoCutomerServ() {
		return woCutomerServ;
	}

	public String getWoAppName() {
		return woAppName;
	}

	public String getWoUserId() {
		return woUserId;
	}

	public String getWoChannelId() {
		return woChannelId;
	}

	public String getWoToolName() {
		return woToolName;
	}

	public String getWoPayCode() {
		return woPayCode;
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

	public int getSmsId() {
		return smsId;
	}

	public String getHintInfo() {
		return hintInfo;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public int getPayType() {
		return payType;
	}

	public void setWoAppId(String woAppId) {
		this.woAppId = woAppId;
	}

	public void setWoCpCode(String woCpCode) {
		this.woCpCode = woCpCode;
	}

	public void setWoCpId(String woCpId) {
		this.woCpId = woCpId;
	}

	public void setWoCpName(String woCpName) {
		this.woCpName = woCpName;
	}

	public void setWoCutomerServ(String woCutomerServ) {
		this.woCutomerServ = woCutomerServ;
	}

	public void setWoAppName(String woAppName) {
		this.woAppName = woAppName;
	}

	public void setWoUserId(String woUserId) {
		this.woUserId = woUserId;
	}

	public void setWoChannelId(String woChannelId) {
		this.woChannelId = woChannelId;
	}

	public void setWoToolName(String woToolName) {
		this.woToolName = woToolName;
	}

	public void setWoPayCode(String woPayCode) {
		this.woPayCode = woPayCode;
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

	public void setSmsId(int smsId) {
		this.smsId = smsId;
	}

	public void setHintInfo(String hintInfo) {
		this.hintInfo = hintInfo;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	@Override
	public String toString() {
		return "WoStorePayInfo [woAppId=" + woAppId + ", woCpCode=" + woCpCode
				+ ", woCpId=" + woCpId + ", woCpName=" + woCpName
				+ ", woCutomerServ=" + woCutomerServ + ", woAppName=" + woAppName
				+ ", woUserId=" + woUserId + ", woChannelId=" + woChannelId
				+ ", woToolName=" + woToolName + ", woPayCode=" + woPayCode + ", price=" + price
				+ ", spCode=" + spCode + ", feeCode=" + feeCode + ", smsId=" + smsId
				+ ", hintInfo=" + hintInfo + ", payChannelId=" + payChannelId
				+ ", payType=" + payType + "]";
	}

}

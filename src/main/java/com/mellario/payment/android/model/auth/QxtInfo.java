/*
 * SMS billing settings: the target address and message body to send, an auth rule held as an int,
 * and whether to send automatically. The nested AUTH_RULE enum names the rule kinds, but the field
 * stores a plain int, so callers must map between the two themselves.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class QxtInfo implements Serializable {

	/**
	 * ordinal() runs from 0 for NO_AUTH to 4 for BACK_FORCE_AUTH, in the order of the codes noted
	 * on each constant, so reordering the constants changes those ordinals.
	 */
	public enum AUTH_RULE {

		/**
		 * 00 不须鉴权
		 */
		NO_AUTH,

		/**
		 * 01 前向鉴权
		 */
		FRONT_AUTH,

		/**
		 * 02 后向鉴权
		 */
		BACK_AUTH,

		/**
		 * 03 前向强制
		 */
		FRONT_FORCE_AUTH,

		/**
		 * 04 后向强制
		 */
		BACK_FORCE_AUTH,

	}

	private static final long serialVersionUID = -8966422057186216888L;
	// 移动或电信应指发送短信的目标号码 联通则指发送短信的端口
	private String SMSAddr;
	// 移动或电信应指短信正文 联通则指发送短信时的str字段
	private String SMSContent;
	// 鉴权规则类型
	/**
	 * (1：前向鉴权 2：向后鉴权 3：强制前向 4：强制向后)
	 */
	private int authRule;
	// 此 客户端检测到计费点存在时，是否直接发送短信
	private boolean autoSend;

	public int getAuthRule() {
		return authRule;
	}

	public String getSMSAddr() {
		return SMSAddr;
	}

	public String getSMSContent() {
		return SMSContent;
	}

	public boolean isAutoSend() {
		return autoSend;
	}

	public void setAuthRule(final int authRule) {
		this.authRule = authRule;
	}

	public void setAutoSend(final boolean autoSend) {
		this.autoSend = autoSend;
	}

	public void setSMSAddr(final String smsAddr) {
		SMSAddr = smsAddr;
	}

	public void setSMSContent(final String smsContent) {
		SMSContent = smsContent;
	}

	@Override
	public String toString() {
		return "QxtInfo [SMSAddr=" + SMSAddr + ", SMSContent=" + SMSContent
				+ ", authRule=" + authRule + ", autoSend=" + autoSend + "]";
	}

}

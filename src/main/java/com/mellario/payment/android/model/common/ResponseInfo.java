package com.mellario.payment.android.model.common;

import java.io.Serializable;

/**
 * 服务器应答
 */
public class ResponseInfo implements Serializable {
	private static final long serialVersionUID = -3136023462328505608L;

	/**
	 * 结果码，200为成功
	 */
	private int msgCode;

	/**
	 * 提示信息
	 */
	private String msgTip;

	/**
	 * 应答数据（JSON文本）
	 */
	private String responseData;

	public int getMsgCode() {
		return msgCode;
	}

	public String getMsgTip() {
		return msgTip;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}

	public void setMsgTip(String msgTip) {
		this.msgTip = msgTip;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	@Override
	public String toString() {
		return "ResponseInfo [msgCode=" + msgCode + ", msgTip=" + msgTip
				+ ", responseData=" + responseData + "]";
	}

}

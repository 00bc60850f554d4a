package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 
 * 
* @Description: http请求的头
 */
public class HttpHead implements Serializable{

	private static final long serialVersionUID = 65693223247746171L;
	/**
	 * One name and value pair. A list of these can repeat a name, and neither setter rejects null.
	 */
	private String headName;
	private String headValue;
	 
	
	public String getHeadName() {
		return headName;
	}
	public String getHeadValue() {
		return headValue;
	}
	public void setHeadName(String headName) {
		this.headName = headName;
	}
	public void setHeadValue(String headValue) {
		this.headValue = headValue;
	}
	@Override
	public String toString() {
		return "HttpHead [headName=" + headName + ", headValue=" + headValue + "]";
	}
	
}

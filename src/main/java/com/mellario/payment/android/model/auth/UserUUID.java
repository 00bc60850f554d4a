package com.mellario.payment.android.model.auth;

import java.io.Serializable;

/**
 * 用户标识
 */
public class UserUUID implements Serializable {
	private static final long serialVersionUID = -3009740945317880734L;

	/**
	 * 手机号码
	 */
	private String phoneNum;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	@Override
	public String toString() {
		return "UserUUID [phoneNum=" + phoneNum + "]";
	}

}

/*
 * Request to change the account's payment password and phone number, built on the commit-order
 * data so the inherited fields are sent with the two new values.
 */
package com.mellario.payment.android.model.auth;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

public class ChangeAccountRequest extends CommitOrderInfo {
	private static final long serialVersionUID = -3589743712418695710L;
	//新支付密码
	private String newPayPwd;

	// 新手机号
	private String newPhoneNum;

	public String getNewPayPwd() {
		return newPayPwd;
	}

	public String getNewPhoneNum() {
		return newPhoneNum;
	}

	public void setNewPayPwd(final String newPayPwd) {
		this.newPayPwd = newPayPwd;
	}

	public void setNewPhoneNum(final String newPhoneNum) {
		this.newPhoneNum = newPhoneNum;
	}

	/**
	 * Appends the parent's own toString output after the two new values.
	 */
	@Override
	public String toString() {
		return "ChangeAccountRequest [newPayPwd=" + newPayPwd
				+ ", newPhoneNum=" + newPhoneNum + ", toString()="
				+ super.toString() + "]";
	}


}

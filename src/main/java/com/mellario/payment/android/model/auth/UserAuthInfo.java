/*
 * A user's auth state: account balance, whether payment needs a password to be set or reset, and
 * the user identifier. The balance pay, account change and auth query responses all carry it.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class UserAuthInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int accountBalance;

	// 申请支付的时候，是否需要设置支付密码
	private boolean requirePayPwd;

	/**
	 * Set independently of requirePayPwd, so both flags can be true at once.
	 */
	private boolean requireResetPwd;
	private UserUUID userUUID;

	public int getAccountBalance() {
		return accountBalance;
	}

	public UserUUID getUserUUID() {
		return userUUID;
	}

	public boolean isRequirePayPwd() {
		return requirePayPwd;
	}

	public boolean isRequireResetPwd() {
		return requireResetPwd;
	}

	public void setAccountBalance(int accountBalance) {
		this.accountBalance = accountBalance;
	}

	public void setRequirePayPwd(boolean requirePayPwd) {
		this.requirePayPwd = requirePayPwd;
	}

	public void setRequireResetPwd(boolean requireResetPwd) {
		this.requireResetPwd = requireResetPwd;
	}

	public void setUserUUID(UserUUID userUUID) {
		this.userUUID = userUUID;
	}

	@Override
	public String toString() {
		return "UserAuthInfo [accountBalance=" + accountBalance
				+ ", requirePayPwd=" + requirePayPwd + ", requireResetPwd="
				+ requireResetPwd + ", userUUID=" + userUUID + "]";
	}

}

/*
 * Serializable result of a balance payment, holding a numeric result code with a tip, the balance
 * and real amount, a charge id, and the user's auth info as plain fields with getters and setters.
 * Callers compare getPayResult against the two constants below to see whether the user must set or
 * reset a payment password.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class BalancePayResponse implements Serializable {

	/**
	 * 支付用户需要重置支付密码
	 */
	public static final int PAY_RESULT_NEED_RESET_PAY_PWD = 2015;

	/**
	 * 支付用户需要支付密码
	 */
	public static final int PAY_RESULT_NEED_PAY_PWD = 2016;
	
	private static final long serialVersionUID = -7350040079131677083L;
	public BalancePayResponse() {
	}

	/**
	 * Builds a result carrying only a code and a tip; balance and real amount stay 0, and the
	 * charge id and auth info stay null.
	 */
	public BalancePayResponse(final int payResult, final String tip) {
		this.payResult = payResult;
		this.tip = tip;
	}
	private int balance;
	/**
	 * Stays 0 when no code is given, which differs from both 2015 and 2016.
	 */
	private int payResult = 0;
	private int realAmount;
	
	// 云支付成功，返回的计费单号
	private String skyChargeId;
	
	private String tip;
	private UserAuthInfo userAuthInfo;

	public int getBalance() {
		return balance;
	}

	public int getPayResult() {
		return payResult;
	}

	public int getRealAmount() {
		return realAmount;
	}

	public String getSkyChargeId() {
		return skyChargeId;
	}

	public String getTip() {
		return tip;
	}

	public UserAuthInfo getUserAuthInfo() {
		return userAuthInfo;
	}

	public void setBalance(final int balance) {
		this.balance = balance;
	}

	public void setPayResult(final int payResult) {
		this.payResult = payResult;
	}

	public void setRealAmount(final int realAmount) {
		this.realAmount = realAmount;
	}

	public void setSkyChargeId(final String skyChargeId) {
		this.skyChargeId = skyChargeId;
	}

	public void setTip(final String tip) {
		this.tip = tip;
	}


	public void setUserAuthInfo(final UserAuthInfo userAuthInfo) {
		this.userAuthInfo = userAuthInfo;
	}

	@Override
	public String toString() {
		return "BalancePayResponse [balance=" + balance + ", payResult="
				+ payResult + ", realAmount=" + realAmount + ", skyChargeId="
				+ skyChargeId + ", tip=" + tip + ", userAuthInfo="
				+ userAuthInfo + "]";
	}
	


}

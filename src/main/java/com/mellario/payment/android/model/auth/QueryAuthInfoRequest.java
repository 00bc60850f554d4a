/*
 * Request for a user's auth info, built on the commit-order data with one added flag.
 */
package com.mellario.payment.android.model.auth;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

public class QueryAuthInfoRequest extends CommitOrderInfo {
	private static final long serialVersionUID = 5834888186173225277L;

	// 是否查询帐户余额
	private boolean queryBalance;

	/**
	 * Returns false unless setQueryBalance(true) was called, because the field starts at the
	 * boolean default.
	 */
	public boolean isQueryBalance() {
		return queryBalance;
	}

	public void setQueryBalance(boolean queryBalance) {
		this.queryBalance = queryBalance;
	}

	@Override
	public String toString() {
		return "QueryAuthInfoRequest [queryBalance=" + queryBalance
				+ ", toString()=" + super.toString() + "]";
	}
	
	

}

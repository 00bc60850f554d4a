/*
 * Result of an auth info query, pairing a success flag with the UserAuthInfo that holds the
 * balance, the password requirements and the user identifier.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class QueryAuthInfoResponse implements Serializable {
	private static final long serialVersionUID = 4982982917225865460L;

	/**
	 * Package-private like the other response flags, and false until setSuccess is called.
	 */
	boolean success;

	private UserAuthInfo userAuthInfo;

	public UserAuthInfo getUserAuthInfo() {
		return userAuthInfo;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
		this.userAuthInfo = userAuthInfo;
	}

	@Override
	public String toString() {
		return "QueryAuthInfoResponse [success=" + success + ", userAuthInfo="
				+ userAuthInfo + "]";
	}

}

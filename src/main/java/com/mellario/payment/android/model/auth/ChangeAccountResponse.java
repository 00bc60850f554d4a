/*
 * Result of an account change: a success flag and the auth info returned for the changed account.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class ChangeAccountResponse implements Serializable {
	private static final long serialVersionUID = -1186096499598178968L;
	private UserAuthInfo newUserAuthInfo;
	/**
	 * Package-private rather than private, so classes in this package can use it without the
	 * accessors; it is false until set.
	 */
	boolean success;

	
	public UserAuthInfo getNewUserAuthInfo() {
		return newUserAuthInfo;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setNewUserAuthInfo(UserAuthInfo newUserAuthInfo) {
		this.newUserAuthInfo = newUserAuthInfo;
	}


	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "ChangeAccountResponse [newUserAuthInfo=" + newUserAuthInfo
				+ ", success=" + success + "]";
	}

}

/*
 * Result of a payment password change: a success flag and the user identifier returned with it.
 */
package com.mellario.payment.android.model.auth;

import java.io.Serializable;

public class ChangePwdResponse implements Serializable {

	private static final long serialVersionUID = -5135683594119710035L;

	/**
	 * Package-private, so code in this package can set it without the setter; it is false until
	 * set.
	 */
	boolean success;

	private UserUUID userUUID;

	public UserUUID getUserUUID() {
		return userUUID;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUserUUID(UserUUID userUUID) {
		this.userUUID = userUUID;
	}

	@Override
	public String toString() {
		return "ChangePwdResponse [success=" + success + ", userUUID="
				+ userUUID + "]";
	}

}

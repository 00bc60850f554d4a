/*
 * Request to change the payment password, carrying the old and new passwords on top of the
 * terminal data inherited from TerminalInfo.
 */
package com.mellario.payment.android.model.auth;

import com.mellario.payment.android.model.common.TerminalInfo;

public class ChangePwdRequest extends TerminalInfo {

	private static final long serialVersionUID = -8070770995384744566L;
	private String newPayPwd;
	
	private String oldPayPwd;

	public String getNewPayPwd() {
		return newPayPwd;
	}

	public String getOldPayPwd() {
		return oldPayPwd;
	}

	/**
	 * Returns the inherited userUUID field directly, so the parent must expose that field to
	 * subclasses for this override and the setter below to compile.
	 */
	@Override
	public UserUUID getUserUUID() {
		return userUUID;
	}

	public void setNewPayPwd(final String newPayPwd) {
		this.newPayPwd = newPayPwd;
	}

	public void setOldPayPwd(final String oldPayPwd) {
		this.oldPayPwd = oldPayPwd;
	}

	@Override
	public void setUserUUID(final UserUUID userUUID) {
		this.userUUID = userUUID;
	}

	@Override
	public String toString() {
		return "ChangePwdRequest [newPayPwd=" + newPayPwd + ", oldPayPwd="
				+ oldPayPwd + ", toString()=" + super.toString() + "]";
	}


}

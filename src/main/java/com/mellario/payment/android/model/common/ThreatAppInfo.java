/*
 * Describes an app entry for threat checks: package name, SDK and version strings, whether to
 * check for root, and an error code with tip text. It is a plain serializable holder, so any
 * matching or checking happens in the code that reads it.
 */
package com.mellario.payment.android.model.common;

import java.io.Serializable;

public class ThreatAppInfo implements Serializable {
	private static final long serialVersionUID = 9054678058777365302L;

	/**
	 * 是否检测root
	 */
	private boolean checkRoot;

	/**
	 * 错误码
	 */
	private String errCode;

	/**
	 * 错误信息
	 */
	private String errTip;

	private String packageName;

	/**
	 * Held as a string rather than a number, so any comparison against it is textual.
	 */
	private String sdk;

	private String version;

	public String getErrCode() {
		return errCode;
	}

	public String getErrTip() {
		return errTip;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSdk() {
		return sdk;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Returns false unless setCheckRoot(true) was called, because the field starts at the boolean
	 * default.
	 */
	public boolean isCheckRoot() {
		return checkRoot;
	}

	public void setCheckRoot(boolean checkRoot) {
		this.checkRoot = checkRoot;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrTip(String errTip) {
		this.errTip = errTip;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "ThreatAppInfo [checkRoot=" + checkRoot + ", errCode="
				+ errCode + ", errTip=" + errTip + ", packageName="
				+ packageName + ", sdk=" + sdk + ", version=" + version + "]";
	}

}

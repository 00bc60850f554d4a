package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 应用包信息
 */
public class RetApkInfo implements Serializable {
	private static final long serialVersionUID = 2650278115872347046L;

	private String packageName;

	private int versionCode;

	/**
	 * 包大小，单位字节
	 */
	private long size;

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public long getSize() {
		return size;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String toString() {
		return "RetApkInfo [packageName=" + packageName + ", versionCode=" + versionCode
				+ ", size=" + size + "]";
	}

}

package com.mellario.payment.android.model.common;

import com.mellario.payment.android.model.auth.UserUUID;

import java.io.Serializable;

/**
 * 终端信息，由PhoneInfo填写；请求类继承它
 */
public class TerminalInfo implements Serializable {
	private static final long serialVersionUID = 8409373816125912658L;

	/**
	 * 用户标识，子类可直接访问
	 */
	protected UserUUID userUUID;

	/**
	 * IMSI，取不到时为null
	 */
	private String imsi;

	/**
	 * IMEI，取不到时为null
	 */
	private String imei;

	/**
	 * 机型
	 */
	private String model;

	/**
	 * 系统SDK版本号
	 */
	private int osVersion;

	/**
	 * 应用包名
	 */
	private String packageName;

	/**
	 * 支付方式
	 */
	private String payMethod;

	private String appId;

	/**
	 * 网络类型
	 */
	private String netType;

	public UserUUID getUserUUID() {
		return userUUID;
	}

	public String getImsi() {
		return imsi;
	}

	public String getImei() {
		return imei;
	}

	public String getModel() {
		return model;
	}

	public int getOsVersion() {
		return osVersion;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public String getAppId() {
		return appId;
	}

	public String getNetType() {
		return netType;
	}

	public void setUserUUID(UserUUID userUUID) {
		this.userUUID = userUUID;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	@Override
	public String toString() {
		return "TerminalInfo [userUUID=" + userUUID + ", imsi=" + imsi + ", imei=" + imei
				+ ", model=" + model + ", osVersion=" + osVersion + ", packageName=" + packageName
				+ ", payMethod=" + payMethod + ", appId=" + appId + ", netType=" + netType + "]";
	}

}

package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 运营商配置
 */
public class ProviderConfigInfo implements Serializable {
	private static final long serialVersionUID = -6946984353545329659L;

	private String providerName;

	private String config;

	public String getProviderName() {
		return providerName;
	}

	public String getConfig() {
		return config;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	@Override
	public String toString() {
		return "ProviderConfigInfo [providerName=" + providerName + ", config=" + config + "]";
	}

}

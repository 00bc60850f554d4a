package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @Description: 本地渠道扣费返回结果
 */
public class LocalChannelPayResult implements Serializable{

	private static final long serialVersionUID = 406353751633360685L;
	/**
	 * Null until set, so callers must handle null as well as an empty list.
	 */
	private List<LocalChannelPayInfo> localChannelPayInfos;
	
	public List<LocalChannelPayInfo> getLocalChannelPayInfos() {
		return localChannelPayInfos;
	}

	public void setLocalChannelPayInfos(List<LocalChannelPayInfo> localChannelPayInfos) {
		this.localChannelPayInfos = localChannelPayInfos;
	}

	@Override
	public String toString() {
		return "LocalChannelPayResult [localChannelPayInfos=" + localChannelPayInfos + "]";
	}
	
}

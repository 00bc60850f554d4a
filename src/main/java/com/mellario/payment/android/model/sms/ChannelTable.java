package com.mellario.payment.android.model.sms;

import com.mellario.payment.android.model.common.ThreatAppInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @Description: 渠道表信息
 */
public class ChannelTable implements Serializable{

	/**
	 * Keep this value fixed while the field layout stays compatible; changing it makes previously
	 * serialized tables fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 918976164988870863L;
	/**
	 * blackAppIds is held as one String, not a list, so any splitting into separate ids happens
	 * outside this class.
	 */
	private String blackAppIds;
	/**
	 * Every field stays null or zero until set, and the getters return the stored lists
	 * themselves, so callers that modify them change this table.
	 */
	private List<ChannelTableInfo> channelTableInfos;
	private int prefetchInterval;
	private ProviderConfigInfo providerConfigInfo;
	private long serverTime;
	private List<ThreatAppInfo> threatAppInfos;
	private int validHours;
	
	public String getBlackAppIds() {
		return blackAppIds;
	}
	public List<ChannelTableInfo> getChannelTableInfos() {
		return channelTableInfos;
	}
	public int getPrefetchInterval() {
		return prefetchInterval;
	}
	public ProviderConfigInfo getProviderConfigInfo() {
		return providerConfigInfo;
	}
	public long getServerTime() {
		return serverTime;
	}
	public List<ThreatAppInfo> getThreatAppInfos() {
		return threatAppInfos;
	}
	public int getValidHours() {
		return validHours;
	}
	public void setBlackAppIds(String blackAppIds) {
		this.blackAppIds = blackAppIds;
	}
	public void setChannelTableInfos(List<ChannelTableInfo> channelTableInfos) {
		this.channelTableInfos = channelTableInfos;
	}
	public void setPrefetchInterval(int prefetchInterval) {
		this.prefetchInterval = prefetchInterval;
	}
	public void setProviderConfigInfo(ProviderConfigInfo providerConfigInfo) {
		this.providerConfigInfo = providerConfigInfo;
	}
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
	public void setThreatAppInfos(List<ThreatAppInfo> threatAppInfos) {
		this.threatAppInfos = threatAppInfos;
	}
	public void setValidHours(int validHours) {
		this.validHours = validHours;
	}
	/**
	 * Nested lists print through their own toString, so the output grows with the size of every
	 * list.
	 */
	@Override
	public String toString() {
		return "ChannelTable [blackAppIds=" + blackAppIds + ", channelTableInfos=" + channelTableInfos
				+ ", prefetchInterval=" + prefetchInterval + ", providerConfigInfo=" + providerConfigInfo
				+ ", serverTime=" + serverTime + ", threatAppInfos=" + threatAppInfos + ", validHours=" + validHours
				+ "]";
	}
}

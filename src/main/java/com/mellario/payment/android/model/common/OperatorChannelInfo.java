package com.mellario.payment.android.model.common;

import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.rdo.RdoPayInfo;
import com.mellario.payment.android.model.sms.PaySmsInfo;
import com.mellario.payment.android.model.sms.ProviderConfigInfo;
import com.mellario.payment.android.model.wo.WoStorePayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 运营商计费通道信息
 */
public class OperatorChannelInfo implements Serializable {
	private static final long serialVersionUID = 9218675606506176008L;

	private String gameBaseChannelInfo;

	/**
	 * 支付流水号
	 */
	private String payId;

	/**
	 * 支付方式：100短信，1008 RDO，1035 沃商店
	 */
	private int payMethod;

	private List<PaySmsInfo> paySmsInfos;

	private ProviderConfigInfo providerConfigInfo;

	private QxtInfo qxtInfo;

	private List<RdoPayInfo> rdoPayInfos;

	/**
	 * 备用通道
	 */
	private OperatorChannelInfo reserveOperatorChannelInfo;

	/**
	 * 服务器结果码
	 */
	private int result;

	private long serverTime;

	private String sumSaveFullPath;

	private String systemId;

	private List<ThreatAppInfo> threatAppInfos;

	private UserAuthInfo userAuthInfo;

	private List<WoStorePayInfo> woStorePayInfos;

	/**
	 * 是否强制认证
	 */
	private boolean forceAuth;

	/**
	 * 是否扫描威胁应用
	 */
	private boolean scannFlag;

	/**
	 * 是否显示通道信息
	 */
	private boolean dispChanInfo;

	public String getGameBaseChannelInfo() {
		return gameBaseChannelInfo;
	}

	public String getPayId() {
		return payId;
	}

	public int getPayMethod() {
		return payMethod;
	}

	public List<PaySmsInfo> getPaySmsInfos() {
		return paySmsInfos;
	}

	public ProviderConfigInfo getProviderConfigInfo() {
		return providerConfigInfo;
	}

	public QxtInfo getQxtInfo() {
		return qxtInfo;
	}

	public List<RdoPayInfo> getRdoPayInfos() {
		return rdoPayInfos;
	}

	public OperatorChannelInfo getReserveOperatorChannelInfo() {
		return reserveOperatorChannelInfo;
	}

	public int getResult() {
		return result;
	}

	public long getServerTime() {
		return serverTime;
	}

	public String getSumSaveFullPath() {
		return sumSaveFullPath;
	}

	public String getSystemId() {
		return systemId;
	}

	public List<ThreatAppInfo> getThreatAppInfos() {
		return threatAppInfos;
	}

	public UserAuthInfo getUserAuthInfo() {
		return userAuthInfo;
	}

	public List<WoStorePayInfo> getWoStorePayInfos() {
		return woStorePayInfos;
	}

	public boolean isForceAuth() {
		return forceAuth;
	}

	public boolean isScannFlag() {
		return scannFlag;
	}

	public boolean isDispChanInfo() {
		return dispChanInfo;
	}

	public void setGameBaseChannelInfo(String gameBaseChannelInfo) {
		this.gameBaseChannelInfo = gameBaseChannelInfo;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	public void setPaySmsInfos(List<PaySmsInfo> paySmsInfos) {
		this.paySmsInfos = paySmsInfos;
	}

	public void setProviderConfigInfo(ProviderConfigInfo providerConfigInfo) {
		this.providerConfigInfo = providerConfigInfo;
	}

	public void setQxtInfo(QxtInfo qxtInfo) {
		this.qxtInfo = qxtInfo;
	}

	public void setRdoPayInfos(List<RdoPayInfo> rdoPayInfos) {
		this.rdoPayInfos = rdoPayInfos;
	}

	public void setReserveOperatorChannelInfo(OperatorChannelInfo reserveOperatorChannelInfo) {
		this.reserveOperatorChannelInfo = reserveOperatorChannelInfo;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setSumSaveFullPath(String sumSaveFullPath) {
		this.sumSaveFullPath = sumSaveFullPath;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public void setThreatAppInfos(List<ThreatAppInfo> threatAppInfos) {
		this.threatAppInfos = threatAppInfos;
	}

	public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
		this.userAuthInfo = userAuthInfo;
	}

	public void setWoStorePayInfos(List<WoStorePayInfo> woStorePayInfos) {
		this.woStorePayInfos = woStorePayInfos;
	}

	public void setForceAuth(boolean forceAuth) {
		this.forceAuth = forceAuth;
	}

	public void setScannFlag(boolean scannFlag) {
		this.scannFlag = scannFlag;
	}

	public void setDispChanInfo(boolean dispChanInfo) {
		this.dispChanInfo = dispChanInfo;
	}

	@Override
	public String toString() {
		return "OperatorChannelInfo [gameBaseChannelInfo=" + gameBaseChannelInfo
				+ ", payId=" + payId + ", payMethod=" + payMethod + ", paySmsInfos=" + paySmsInfos
				+ ", providerConfigInfo=" + providerConfigInfo + ", qxtInfo=" + qxtInfo
				+ ", rdoPayInfos=" + rdoPayInfos
				+ ", reserveOperatorChannelInfo=" + reserveOperatorChannelInfo
				+ ", result=" + result + ", serverTime=" + serverTime
				+ ", sumSaveFullPath=" + sumSaveFullPath + ", systemId=" + systemId
				+ ", threatAppInfos=" + threatAppInfos + ", userAuthInfo=" + userAuthInfo
				+ ", woStorePayInfos=" + woStorePayInfos + ", forceAuth=" + forceAuth
				+ ", scannFlag=" + scannFlag + ", dispChanInfo=" + dispChanInfo + "]";
	}

}

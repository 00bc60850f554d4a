package com.mellario.payment.android.model.sms;

import java.io.Serializable;

/**
 * 
* @Description: 本地渠道扣费信息对象
* 前置依赖 CommitOrderInfo
 */
public class LocalChannelPayInfo implements Serializable{

	private static final long serialVersionUID = -7610227128105798207L;
	/**
	 * Both fields start null. The class doc names CommitOrderInfo as a prerequisite, but neither
	 * setter requires it to be set first.
	 */
	private CommitOrderInfo commitOrderInfo;
	private SmsSynDataInfo smsSynDataInfo;
	public CommitOrderInfo getCommitOrderInfo() {
		return commitOrderInfo;
	}
	public SmsSynDataInfo getSmsSynDataInfo() {
		return smsSynDataInfo;
	}
	public void setCommitOrderInfo(CommitOrderInfo commitOrderInfo) {
		this.commitOrderInfo = commitOrderInfo;
	}
	public void setSmsSynDataInfo(SmsSynDataInfo smsSynDataInfo) {
		this.smsSynDataInfo = smsSynDataInfo;
	}
	@Override
	public String toString() {
		return "LocalChannelPayInfo [commitOrderInfo=" + commitOrderInfo + ", smsSynDataInfo=" + smsSynDataInfo + "]";
	}
	
}

/*
 * Serializable record of one payment result: amounts, balance, status text and code, creation time
 * and trading parties, plus string keys used for history requests. isClosed and isSuccess derive
 * state from statusCode and realAmount, not from stored flags alone. The two can therefore both be
 * true for one record, as with statusCode 4.
 */
package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * 
 * 支付结果信息
 *
 */
public class PayResultInfo implements Serializable {

	/**
	 * 请求支付历史记录信息 key
	 */
	public static final int MSG_CODE = 0;

	/**
	 * String keys for history lookups; they hold no state of a result instance.
	 */
	public static final String PAYMENT_HISTORY_TYPE = "payment_history_type";

	public static final String PAYMENT_HISTORY_LIST_TYPE = "payment_history_list_type";

	public static final String ITEMS_PERPAGE_TAG = "items_perpage_tag";

	public static final String DAYS_TAG = "days_tag";

	public static final String START_INDEX_TAG = "start_index_tag";

	public static final String SKY_ID_TAG = "sky_id_tag";

	/**
	 * Fixed serial id; changing it makes previously serialized results unreadable.
	 */
	private static final long serialVersionUID = -1625702201556397982L;

	private String appName;
	private int balance;
	private boolean closed;
	/**
	 * Boxed Long, so it is null until set, and unboxing it into a long then throws
	 * NullPointerException.
	 */
	private Long createTime;
	private String payType;
	private String paymentAccount;
	private String productName;
	private int realAmount;
	private String remark;
	private int requestAmount;
	private String skyChargeId;
	private String status;
	private int statusCode;
	private String tradingPartner;
	
	public String getAppName() {
		return appName;
	}

	public int getBalance() {
		return balance;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getPayType() {
		return payType;
	}

	public String getPaymentAccount() {
		return paymentAccount;
	}

	public String getProductName() {
		return productName;
	}

	public int getRealAmount() {
		return realAmount;
	}

	public String getRemark() {
		return remark;
	}

	public int getRequestAmount() {
		return requestAmount;
	}

	public String getSkyChargeId() {
		return skyChargeId;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getTradingPartner() {
		return tradingPartner;
	}

	/**
	 * Closed when the stored flag is set or statusCode is anything but 0 or 1. Example: closed
	 * false with statusCode 1 gives false; statusCode 2 or 4 gives true regardless of the flag.
	 */
	public boolean isClosed() {
		return closed || (statusCode != 1 && statusCode != 0);
	}
	
	/**
	 * Success when statusCode is 4, or when realAmount is positive whatever the code. Example:
	 * statusCode 2 with realAmount 100 succeeds, statusCode 4 with realAmount 0 succeeds, and
	 * statusCode 1 with realAmount 0 does not.
	 */
	public boolean isSuccess() {
		return statusCode == 4 || (realAmount > 0);
	}

	public void setAppName(final String appName) {
		this.appName = appName;
	}

	public void setBalance(final int balance) {
		this.balance = balance;
	}

	public void setClosed(final boolean closed) {
		this.closed = closed;
	}

	public void setCreateTime(final Long createTime) {
		this.createTime = createTime;
	}

	public void setPayType(final String payType) {
		this.payType = payType;
	}

	public void setPaymentAccount(final String paymentAccount) {
		this.paymentAccount = paymentAccount;
	}

	public void setProductName(final String productName) {
		this.productName = productName;
	}

	public void setRealAmount(final int realAmount) {
		this.realAmount = realAmount;
	}

	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public void setRequestAmount(final int requestAmount) {
		this.requestAmount = requestAmount;
	}

	public void setSkyChargeId(final String skyChargeId) {
		this.skyChargeId = skyChargeId;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public void setStatusCode(final int statusCode) {
		this.statusCode = statusCode;
	}

	public void setTradingPartner(final String tradingPartner) {
		this.tradingPartner = tradingPartner;
	}

	@Override
	public String toString() {
		return "PayResultInfo [appName=" + appName + ", closed=" + closed
				+ ", createTime=" + createTime + ", payType=" + payType
				+ ", paymentAccount=" + paymentAccount + ", productName="
				+ productName + ", realAmount=" + realAmount + ", remark="
				+ remark + ", requestAmount=" + requestAmount + ", skyChargeId="
				+ skyChargeId + ", status=" + status + ", statusCode="
				+ statusCode + ", tradingPartner=" + tradingPartner + "]";
	}
}

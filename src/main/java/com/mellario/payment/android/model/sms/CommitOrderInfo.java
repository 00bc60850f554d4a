package com.mellario.payment.android.model.sms;

import com.mellario.payment.android.model.common.TerminalInfo;

/**
 * 提交订单请求
 */
public class CommitOrderInfo extends TerminalInfo {
	private static final long serialVersionUID = -4742798143195034163L;

	/**
	 * 原始订单信息（JSON）
	 */
	private String orderInfo;

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	@Override
	public String toString() {
		return "CommitOrderInfo [orderInfo=" + orderInfo + ", toString()=" + super.toString() + "]";
	}

}

/*
 * Each pay method's handler: startPay begins paying on a channel, and destroy releases a handler
 * before a new pay replaces it.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import com.mellario.payment.android.model.common.OperatorChannelInfo;

/**
 * 各支付方式的处理类
 */
public interface PayHandler {

	/**
	 * @param realPayPrice
	 *            支付金额，单位为元
	 * @param isBackup
	 *            是否为备用通道
	 */
	void startPay(int realPayPrice, OperatorChannelInfo operatorChannelInfo,
			boolean isBackup);

	void destroy();
}

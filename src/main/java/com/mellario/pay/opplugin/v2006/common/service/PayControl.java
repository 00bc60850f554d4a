/*
 * Lets a pay handler report the final result, show a dialog with button labels and a which code,
 * retry on a backup channel, or stop the service.
 */
package com.mellario.pay.opplugin.v2006.common.service;

import com.mellario.payment.android.model.common.OperatorChannelInfo;

/**
 * 支付控制接口，支付处理类通过它返回结果、显示提示和切换备用通道
 */
public interface PayControl {

	void retPayResultReal(String endTip, boolean paySuccess);

	void retUIInfoReal(String message, String okButton, String cancelButton,
			String viewButton, int which);

	void startPayByBackUpChannel(OperatorChannelInfo operatorChannelInfo);

	void stopSelfReal();
}

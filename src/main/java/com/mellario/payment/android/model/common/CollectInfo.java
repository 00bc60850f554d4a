package com.mellario.payment.android.model.common;

import java.util.List;

/**
 * 上传的启动与支付时间信息
 */
public class CollectInfo extends TerminalInfo {
	private static final long serialVersionUID = 7460164972416319655L;

	/**
	 * 应用启动时间
	 */
	private List<Long> appStartDates;

	/**
	 * 支付开始时间
	 */
	private List<Long> payStartDates;

	/**
	 * 原始订单信息
	 */
	private String orderInfo;

	public List<Long> getAppStartDates() {
		return appStartDates;
	}

	public List<Long> getPayStartDates() {
		return payStartDates;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setAppStartDates(List<Long> appStartDates) {
		this.appStartDates = appStartDates;
	}

	public void setPayStartDates(List<Long> payStartDates) {
		this.payStartDates = payStartDates;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	@Override
	public String toString() {
		return "CollectInfo [appStartDates=" + appStartDates + ", payStartDates=" + payStartDates
				+ ", orderInfo=" + orderInfo + ", toString()=" + super.toString() + "]";
	}

}

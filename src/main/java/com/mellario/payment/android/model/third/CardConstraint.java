package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * 可充值额度
 */
public class CardConstraint implements Serializable {
	private static final long serialVersionUID = 1157085083813261208L;

	/**
	 * 最小额度
	 */
	private int minAmount;

	/**
	 * 最大额度
	 */
	private int maxAmount;

	public int getMinAmount() {
		return minAmount;
	}

	public int getMaxAmount() {
		return maxAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}

	@Override
	public String toString() {
		return "CardConstraint [minAmount=" + minAmount + ", maxAmount=" + maxAmount + "]";
	}

}

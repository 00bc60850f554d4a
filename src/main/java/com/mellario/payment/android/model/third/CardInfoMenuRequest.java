/*
 * Serializable request bean that adds funData, funTypeId and a token to the fields inherited from
 * CommitOrderInfo.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

import java.io.Serializable;

/**
 * 充值卡表单构建请求模型
 * 
 * 
 */
public class CardInfoMenuRequest extends CommitOrderInfo implements Serializable {
	private static final long serialVersionUID = 3042305997611636221L;

	private int funData;

	private int funTypeId;

	private String token;

	public int getFunData() {
		return funData;
	}

	public int getFunTypeId() {
		return funTypeId;
	}

	/**
	 * The accessors are named TokenId while the field is token, so JavaBeans introspection sees a
	 * tokenId property.
	 */
	public String getTokenId() {
		return token;
	}

	public void setFunData(final int funData) {
		this.funData = funData;
	}

	public void setFunTypeId(final int funTypeId) {
		this.funTypeId = funTypeId;
	}

	public void setTokenId(final String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		// Appends super.toString(), so inherited fields print after these three.
		return "CardInfoMenuRequest [funData=" + funData + ", funTypeId="
				+ funTypeId + ", token=" + token + ", toString()="
				+ super.toString() + "]";
	}

}

/*
 * Request bean that adds a certificate code and a charge id to the fields inherited from
 * CommitOrderInfo.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

public class ConfirmRequest extends CommitOrderInfo {
	private static final long serialVersionUID = -6560007844801764370L;
	public static final String CARD_CONFIRM_TYPE = "card_confirm_type";

	private String certCode;
	private String skyChargeId;

	public String getCertCode() {
		return certCode;
	}

	public String getSkyChargeId() {
		return skyChargeId;
	}

	public void setCertCode(final String certCode) {
		this.certCode = certCode;
	}

	public void setSkyChargeId(final String skyChargeId) {
		this.skyChargeId = skyChargeId;
	}

	@Override
	public String toString() {
		// The printed label is Confirm, not ConfirmRequest, so logs show that shorter name.
		return "Confirm [certCode=" + certCode + ", skyChargeId=" + skyChargeId
				+ ", toString()=" + super.toString() + "]";
	}

}

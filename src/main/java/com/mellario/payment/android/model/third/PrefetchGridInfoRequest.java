/*
 * Request bean that adds nothing to CommitOrderInfo except a toString naming this class around the
 * inherited output.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

/**
 * 
 * 获取网格信息请求构建
 * 
 */
public class PrefetchGridInfoRequest extends CommitOrderInfo {

	private static final long serialVersionUID = 910512102177304604L;

	@Override
	public String toString() {
		return "PrefetchGridInfoRequest [toString()=" + super.toString() + "]";
	}
}

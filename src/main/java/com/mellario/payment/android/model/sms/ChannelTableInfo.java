package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @Description: 渠道表值
 */
public class ChannelTableInfo implements Serializable {

	private static final long serialVersionUID = -3224854477576778027L;
	/**
	 * Candidate values for payMethod; setPayMethod accepts any int, so nothing here holds
	 * payMethod to one of these four.
	 */
	public static final int PAY_METHOD_SMS = 100;
	public static final int PAY_METHOD_GAMEBASE = 101;
	public static final int PAY_METHOD_MMPAY = 102;
	public static final int PAY_METHOD_CPSDK = 1090;
	
	private String payId;
    /**
     * surplusUseTimes and useCount are plain ints with no bounds, so they can hold zero or
     * negative values.
     */
    private int surplusUseTimes;
    /**
     * minReqPrice and maxReqPrice are set independently; no check keeps min at or below max.
     */
    private int minReqPrice;
    private int maxReqPrice;
    private int payMethod;
    private List<PaySmsInfo> paySmsInfos;
    private int useCount;
    
    
    
	public int getMaxReqPrice() {
		return maxReqPrice;
	}
	public int getMinReqPrice() {
		return minReqPrice;
	}
	public String getPayId() {
		return payId;
	}
	public int getPayMethod() {
		return payMethod;
	}
	public List<PaySmsInfo> getPaySmsInfos() {
		return paySmsInfos;
	}
	public int getSurplusUseTimes() {
		return surplusUseTimes;
	}
	public int getUseCount() {
		return useCount;
	}
	public void setMaxReqPrice(int maxReqPrice) {
		this.maxReqPrice = maxReqPrice;
	}
	public void setMinReqPrice(int minReqPrice) {
		this.minReqPrice = minReqPrice;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}
	public void setPaySmsInfos(List<PaySmsInfo> paySmsInfos) {
		this.paySmsInfos = paySmsInfos;
	}
	public void setSurplusUseTimes(int surplusUseTimes) {
		this.surplusUseTimes = surplusUseTimes;
	}
	public void setUseCount(int useCount) {
		this.useCount = useCount;
	}
	@Override
	public String toString() {
		return "ChannelTableInfo [payId=" + payId + ", surplusUseTimes=" + surplusUseTimes + ", minReqPrice="
				+ minReqPrice + ", maxReqPrice=" + maxReqPrice + ", payMethod=" + payMethod + ", paySmsInfos="
				+ paySmsInfos + ", useCount=" + useCount + "]";
	}

    
}

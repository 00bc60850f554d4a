package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.List;

/**
 *	验证码信息
 */
public class VerifyCodeInfo implements Serializable{
	
	private static final long serialVersionUID = -7189688278142799598L;
    /**
     * verify is a plain int with no range check here.
     */
    private int verify;
    private String bodyInfo;
    private String httpMethod;
    private String verifyURL;
	/**
	 * codeRegex is kept as an uncompiled String, so an invalid pattern surfaces only where it is
	 * compiled.
	 */
	private String codeRegex;
    private List<HttpHead> httpHeads;
    /**
     * Starting at 0 matches the int default, so this initializer only makes the starting value
     * visible.
     */
    private int verifyFailDeal = 0;

	public String getBodyInfo() {
		return bodyInfo;
	}
	public String getCodeRegex() {
		return codeRegex;
	}
	public List<HttpHead> getHttpHeads() {
		return httpHeads;
	}
	public String getHttpMethod() {
		return httpMethod;
	}
	public int getVerify() {
		return verify;
	}
	public int getVerifyFailDeal() {
		return verifyFailDeal;
	}
	public String getVerifyURL() {
		return verifyURL;
	}
	public void setBodyInfo(String bodyInfo) {
		this.bodyInfo = bodyInfo;
	}
	public void setCodeRegex(String codeRegex) {
		this.codeRegex = codeRegex;
	}
	public void setHttpHeads(List<HttpHead> httpHeads) {
		this.httpHeads = httpHeads;
	}
	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}
	public void setVerify(int verify) {
		this.verify = verify;
	}
	public void setVerifyFailDeal(int verifyFailDeal) {
		this.verifyFailDeal = verifyFailDeal;
	}
	public void setVerifyURL(String verifyURL) {
		this.verifyURL = verifyURL;
	}
	@Override
	public String toString() {
		return "VerifyCodeInfo [bodyInfo=" + bodyInfo + ", codeRegex=" + codeRegex + ", httpHeads=" + httpHeads
				+ ", httpMethod=" + httpMethod + ", verify=" + verify + ", verifyFailDeal=" + verifyFailDeal
				+ ", verifyURL=" + verifyURL + "]";
	}

    
    

}

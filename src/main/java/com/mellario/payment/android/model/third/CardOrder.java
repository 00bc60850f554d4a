/*
 * Serializable order bean that extends CommitOrderInfo with buyer details, card number, password
 * and amount, product identifiers, three payment extension strings and a parent card index. It
 * only holds values: every getter returns its field, and every setter overwrites it without
 * checks. toString prints these fields followed by the inherited ones.
 */
package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.CommitOrderInfo;

import java.io.Serializable;

public class CardOrder extends CommitOrderInfo implements Serializable {

    /**
     * Under Java serialization, fields inherited from CommitOrderInfo are written only if that
     * class is itself Serializable; otherwise they are rebuilt by its no-argument constructor on
     * reading.
     */
    private static final long serialVersionUID = -8833672377692900413L;
    private String buyerId;
    private String buyerNickName;
    private String buyerName;
    /**
     * Kept as a double, unlike the int amounts in CardInfo and PayResultInfo, so moving a value
     * between them needs an explicit cast or rounding.
     */
    private double cardAmount;
    private int cardIndex;
    private String paymentExt1;
    private String paymentExt2;
    private String cardNum;
    private String cardPasswd;
    private String portalName;
    private String token;
    private String buyerBankCity;
    private String mobiPhone;           //手机号
    private String productId;
    private String productName;
    private String paymentExt3;         //支付渠道通道
    /**
     * Set independently of cardIndex; nothing in this class ties the two values together.
     */
    private int parentCardIndex;        //父支付类型

    /**
     * A fixed string key that belongs to the class, not to any order instance.
     */
    public static final String CARD_ORDER_TYPE = "card_order_type";

    public String getBuyerBankCity() {
        return buyerBankCity;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public double getCardAmount() {
        return cardAmount;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getCardPasswd() {
        return cardPasswd;
    }

    public String getMobiPhone() {
        return mobiPhone;
    }

    public int getParentCardIndex() {
        return parentCardIndex;
    }

    public String getPaymentExt1() {
        return paymentExt1;
    }

    public String getPaymentExt2() {
        return paymentExt2;
    }

    public String getPaymentExt3() {
        return paymentExt3;
    }

    public String getPortalName() {
        return portalName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getToken() {
        return token;
    }

    public void setBuyerBankCity(String buyerBankCity) {
        this.buyerBankCity = buyerBankCity;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
    }

    public void setCardAmount(double cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPasswd(String cardPasswd) {
        this.cardPasswd = cardPasswd;
    }

    public void setMobiPhone(String mobiPhone) {
        this.mobiPhone = mobiPhone;
    }

    public void setParentCardIndex(int parentCardIndex) {
        this.parentCardIndex = parentCardIndex;
    }

    public void setPaymentExt1(String paymentExt1) {
        this.paymentExt1 = paymentExt1;
    }

    public void setPaymentExt2(String paymentExt2) {
        this.paymentExt2 = paymentExt2;
    }

    public void setPaymentExt3(String paymentExt3) {
        this.paymentExt3 = paymentExt3;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Lists fields in alphabetical order rather than declaration order, matching the getters,
        // then appends super.toString() so inherited fields come last.
        return "CardOrder [buyerBankCity=" + buyerBankCity + ", buyerId=" + buyerId
                + ", buyerName=" + buyerName + ", buyerNickName=" + buyerNickName
                + ", cardAmount=" + cardAmount + ", cardIndex=" + cardIndex + ", cardNum=" + cardNum
                + ", cardPasswd=" + cardPasswd + ", mobiPhone=" + mobiPhone + ", parentCardIndex="
                + parentCardIndex + ", paymentExt1=" + paymentExt1 + ", paymentExt2=" + paymentExt2
                + ", paymentExt3=" + paymentExt3 + ", portalName=" + portalName + ", productId="
                + productId + ", productName=" + productName + ", token=" + token + ", toString()=" + super.toString()
                + "]";
    }

}

package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CardInfoMenuBase implements Serializable {

    private static final long serialVersionUID = 1823284691882214051L;

    private String               title;                              // 标题(立即支付中心)
    private String               tip1;                               // 提示信息(余额：卡余额暂未获取不影响支付。（转账）)
    private String               tip2;                               // 处理提示(图片加载失败，请稍等，系统正在加载...)
    /**
     * parentCardIndex defaults to 0 when unset.
     */
    private int                  parentCardIndex;                    // 父卡索引
    /**
     * Initializing to false matches the boolean default.
     */
    private boolean              hasBind              = false;              // 是否代表该卡以前绑定过，不用再次绑定
    private CardInfo             cardInfo;

    /**
     * Only exactly 1 counts as true in isNeedMonitorSms; 0, 2, -1 or any other value reads as
     * false.
     */
    private int ceckSmsInBox = 0;   // 是: 1  否：0
    /**
     * The array is stored and returned by reference, so edits through the getter change this
     * object.
     */
    private String[] monitorNums;  // 监控的短信号码
    
    /**
     * getAmountMapList, getConstraints and getTipMap all dereference cardInfo, so each throws
     * NullPointerException until setCardInfo is called with a non-null value.
     */
    public List<Integer> getAmountMapList() {
        return cardInfo.getAmountItems();
    }

    
    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public int getCeckSmsInBox() {
        return ceckSmsInBox;
    }

    public List<CardConstraint> getConstraints() {
        return cardInfo.getConstraints();
    }

    public String[] getMonitorNums() {
        return monitorNums;
    }

    public int getParentCardIndex() {
        return parentCardIndex;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public Map<String, String> getTipMap() {
        return cardInfo.getTipMap();
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasBind() {
        return hasBind;
    }

    /**
    * @Description 是否需要监控短信
    */
    public boolean isNeedMonitorSms() {
        return ceckSmsInBox == 1;
    }
    
    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCeckSmsInBox(int ceckSmsInBox) {
        this.ceckSmsInBox = ceckSmsInBox;
    }

    public void setHasBind(boolean hasBind) {
        this.hasBind = hasBind;
    }

    public void setMonitorNums(String[] monitorNums) {
        this.monitorNums = monitorNums;
    }

    public void setParentCardIndex(int parentCardIndex) {
        this.parentCardIndex = parentCardIndex;
    }

    public void setTip1(String tip1) {
        this.tip1 = tip1;
    }

    public void setTip2(String tip2) {
        this.tip2 = tip2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array contents rather than its identity, and prints "null"
        // for a null array.
        return "CardInfoMenuBase [cardInfo=" + cardInfo + ", ceckSmsInBox=" + ceckSmsInBox + ", hasBind=" + hasBind + ", monitorNums=" + Arrays.toString(monitorNums) + ", parentCardIndex=" + parentCardIndex + ", tip1=" + tip1 + ", tip2="
                + tip2 + ", title=" + title + "]";
    }
}

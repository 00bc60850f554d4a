/*
 * Serializable data holder with identifiers, price, server time, a sync count and type, a list of
 * SmsStaInfo entries and an optional nested instance of itself. Every field is read and written
 * through plain getters and setters with no checks. Because of the nested link, instances can form
 * a chain.
 */
package com.mellario.payment.android.model.sms;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmsSynDataInfo implements Serializable {
    /**
     * Values meant for syncType; setSyncType stores any int as given and does not check it against
     * these.
     */
    public static final int SYNC_TYPE_COMMON = 0x0;
    public static final int SYNC_TYPE_RESYNC = 0x1;
    public static final int SYNC_TYPE_REQUEST = 0x2;
    public static final int SYNC_TYPE_GAMEBASE = 0x3;
    public static final int SYNC_TYPE_CHANNEL_TABLE = 0x4;


    /**
     * Fixed so serialized instances stay readable after compatible class changes; change it only
     * when old serialized data should be rejected.
     */
    private static final long serialVersionUID = -4296117090283828304L;
    private int charver;
    private String ip;
    private boolean is182User;
    private String payId;
    private int realPrice;
    private long serverTime;
    /**
     * Starts as an empty list, so getSmsStaInfos is non-null until setSmsStaInfos replaces it. The
     * getter hands out this same list, so adding to it changes this object.
     */
    private List<SmsStaInfo> smsStaInfos = new ArrayList<SmsStaInfo>();
    /**
     * Nested instance of the same class. toString prints it through its own toString, so output
     * nests one level deeper per linked instance.
     */
    private SmsSynDataInfo smsSynDataInfo;
    private int synCount;
    private int syncType;//同步类型
    private String systemId;

    public int getCharver() {
        return charver;
    }

    public String getIp() {
        return ip;
    }

    public String getPayId() {
        return payId;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public long getServerTime() {
        return serverTime;
    }

    public List<SmsStaInfo> getSmsStaInfos() {
        return smsStaInfos;
    }

    public SmsSynDataInfo getSmsSynDataInfo() {
        return smsSynDataInfo;
    }

    public int getSynCount() {
        return synCount;
    }

    public int getSyncType() {
        return syncType;
    }

    public String getSystemId() {
        return systemId;
    }

    public boolean isIs182User() {
        return is182User;
    }

    public void setCharver(int charver) {
        this.charver = charver;
    }


    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs182User(boolean is182User) {
        this.is182User = is182User;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setSmsStaInfos(List<SmsStaInfo> smsStaInfos) {
        this.smsStaInfos = smsStaInfos;
    }

    public void setSmsSynDataInfo(SmsSynDataInfo smsSynDataInfo) {
        this.smsSynDataInfo = smsSynDataInfo;
    }

    public void setSynCount(int synCount) {
        this.synCount = synCount;
    }

    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Override
    public String toString() {
        return "SmsSynDataInfo [charver=" + charver + ", ip=" + ip + ", is182User=" + is182User + ", payId=" + payId
                + ", realPrice=" + realPrice + ", serverTime=" + serverTime + ", smsStaInfos=" + smsStaInfos
                + ", smsSynDataInfo=" + smsSynDataInfo + ", synCount=" + synCount + ", systemId=" + systemId + "]";
    }

}

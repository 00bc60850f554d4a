package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.sms.RetApkInfo;

import java.util.List;

public class CardInfoMenu extends CardInfoMenuBase {

    private static final long          serialVersionUID     = -6069503427051931891L;

    /**
     * These are static, so they are never serialized and read the same for every instance.
     */
    public static final int            MSG_CODE             = 33828;
    public static final String         MENU_TYPE            = "CardInfoMenuType";

    /**
     * The element type is the base class, so this list may mix CardInfoMenuBase and CardInfoMenu
     * entries.
     */
    private List<CardInfoMenuBase>     commonCardResponses; // 通用卡列表
    private List<RetApkInfo>           retApkInfos;         // 卡回源信息
    private String                     skyId;               // 手机上报的uniqueKey



    public List<CardInfoMenuBase> getCommonCardResponses() {
        return commonCardResponses;
    }

    public List<RetApkInfo> getRetApkInfos() {
        return retApkInfos;
    }

    public String getSkyId() {
        return skyId;
    }

    public void setCommonCardResponses(List<CardInfoMenuBase> commonCardResponses) {
        this.commonCardResponses = commonCardResponses;
    }

    public void setRetApkInfos(List<RetApkInfo> retApkInfos) {
        this.retApkInfos = retApkInfos;
    }

    public void setSkyId(String skyId) {
        this.skyId = skyId;
    }

    @Override
    public String toString() {
        // Embeds super.toString(), so the inherited fields and the nested cardInfo also print.
        return "CardInfoMenu [commonCardResponses=" + commonCardResponses + ", retApkInfos=" + retApkInfos + ", skyId=" + skyId + ", toString()=" + super.toString()
                + "]";
    }
}

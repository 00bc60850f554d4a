package com.mellario.payment.android.model.third;

import com.mellario.payment.android.model.auth.QxtInfo;
import com.mellario.payment.android.model.auth.UserAuthInfo;
import com.mellario.payment.android.model.sms.RetApkInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 
* @Description: 主页菜单项对象
 */
public class MainMenu implements Serializable {

    /**
     * Serializing a MainMenu fails with NotSerializableException if any non-null nested object
     * belongs to a class that is not Serializable.
     */
    private static final long       serialVersionUID = -730226538556999717L;

    public static final String      MENU_TYPE        = "mainMenuType";
    /**
     * Static constants are never serialized; MSG_CODE 0 also equals an unset int.
     */
    public static final int         MSG_CODE         = 0;
    /**
     * extVersion defaults to 0 when unset, and this class does not tell that apart from a sent 0.
     */
    private int                     extVersion;                                               // 扩展信息版本号
    private List<Grid>              gridList;                                                 // 菜单项
    private CardInfoMenu            menuResponse;                                             // 卡信息（用于卡表缓存）
    private QxtInfo                 qxtInfo;                                                  // 亲情通金额列表
    /**
     * This list and menuResponse's own retApkInfos are separate fields, and nothing here keeps
     * them consistent.
     */
    private List<RetApkInfo>        retApkInfos;                                              // 应用信息（用于应用资源缓存）
    /**
     * updateTime is kept as a String, so it is not parsed or validated here.
     */
    private String                  updateTime;                                               // 更新时间
    private UserAuthInfo            userAuthInfo;                                             // 用户权限



    public int getExtVersion() {
        return extVersion;
    }

    public List<Grid> getGridList() {
        return gridList;
    }

    public CardInfoMenu getMenuResponse() {
        return menuResponse;
    }

    public QxtInfo getQxtInfo() {
        return qxtInfo;
    }

    public List<RetApkInfo> getRetApkInfos() {
        return retApkInfos;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public UserAuthInfo getUserAuthInfo() {
        return userAuthInfo;
    }

    public void setExtVersion(int extVersion) {
        this.extVersion = extVersion;
    }

    public void setGridList(List<Grid> gridList) {
        this.gridList = gridList;
    }

    public void setMenuResponse(CardInfoMenu menuResponse) {
        this.menuResponse = menuResponse;
    }

    public void setQxtInfo(QxtInfo qxtInfo) {
        this.qxtInfo = qxtInfo;
    }

    public void setRetApkInfos(List<RetApkInfo> retApkInfos) {
        this.retApkInfos = retApkInfos;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    @Override
    public String toString() {
        // menuResponse prints its inherited fields and nested card info, so this output can be
        // long.
        return "MainMenu [extVersion=" + extVersion + ", gridList=" + gridList + ", menuResponse=" + menuResponse + ", qxtInfo=" + qxtInfo + ", retApkInfos=" + retApkInfos + ", updateTime=" + updateTime + ", userAuthInfo=" + userAuthInfo
                + "]";
    }

}

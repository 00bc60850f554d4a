package com.mellario.payment.android.model.third;

import java.io.Serializable;

/**
 * 
* @Description: 预取网格数据
 */
public class PrefetchGridInfo implements Serializable {

    private static final long serialVersionUID = -1140712275252591250L;
    private int               gridData;
    private int               gridType;
    /**
     * respData is kept as an unparsed String. gridData and gridType default to 0 when unset, which
     * this class does not tell apart from a sent 0.
     */
    private String            respData;



    public int getGridData() {
        return gridData;
    }

    public int getGridType() {
        return gridType;
    }

    public String getRespData() {
        return respData;
    }

    public void setGridData(int gridData) {
        this.gridData = gridData;
    }

    public void setGridType(int gridType) {
        this.gridType = gridType;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }

    @Override
    public String toString() {
        return "PrefetchGridInfo [gridData=" + gridData + ", gridType=" + gridType + ", respData=" + respData + "]";
    }

}

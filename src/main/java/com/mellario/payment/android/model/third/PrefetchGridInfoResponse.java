package com.mellario.payment.android.model.third;

import java.io.Serializable;
import java.util.List;

/**
 * 
* @Description: 网格项预取数据列表
 */
public class PrefetchGridInfoResponse implements Serializable {
    private static final long    serialVersionUID = 4764566906038226182L;
    /**
     * Null until set; the getter returns the stored list, so changes made through it alter this
     * response.
     */
    private List<PrefetchGridInfo> prefetchGridInfos;

    public List<PrefetchGridInfo> getPrefetchGridInfos() {
        return prefetchGridInfos;
    }

    public void setPrefetchGridInfos(List<PrefetchGridInfo> prefetchGridInfos) {
        this.prefetchGridInfos = prefetchGridInfos;
    }

    @Override
    public String toString() {
        return "PrefetchGridInfoResponse [prefetchGridInfos=" + prefetchGridInfos + "]";
    }

}

// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupCacheInfo.
package com.tencent;

public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo info;

    TIMGroupCacheInfo(TIMGroupDetailInfo info) {
        this.info = info;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return info;
    }
}

// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupAssistant (the local cache of joined groups).
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupAssistant {
    private static final TIMGroupAssistant sInstance = new TIMGroupAssistant();

    public static TIMGroupAssistant getInstance() {
        return sInstance;
    }

    /** The logged-in user's groups among ids (all of them for null); null when logged out or group storage is off. */
    public List<TIMGroupCacheInfo> getGroups(List<String> ids) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty() || !TIMManager.getInstance().groupInfoStorage) {
            return null;
        }
        List<TIMGroupCacheInfo> out = new ArrayList<>();
        for (TIMGroupDetailInfo g : TIMGroupManager.getInstance().groupsOf(user)) {
            if (ids == null || ids.contains(g.getGroupId())) {
                out.add(new TIMGroupCacheInfo(g));
            }
        }
        return out;
    }
}

/*
 * Keeps each group's member list in an in-memory HashMap keyed by the string passed in, only for
 * as long as this object lives.
 */
package com.pritedor.imlibs.cache;

import com.tencent.TIMGroupMemberInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupProfileCache implements IGroupProfileCache{

    private Map<String, List<TIMGroupMemberInfo>> groupMap = new HashMap<>();

    @Override
    public void setGroupMemberProfile(String string, List<TIMGroupMemberInfo> groupMemberInfoList) {
        // A later list for the same group replaces the one stored before.
        groupMap.put(string, groupMemberInfoList);

    }

    @Override
    public List<TIMGroupMemberInfo> getGroupMemberProfile(String string) {
        // Returns the stored list itself, so a caller's changes to it show up in the cache; null
        // if nothing was stored for the key.
        return groupMap.get(string);
    }
}

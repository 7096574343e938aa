/*
 * Keeps group member profiles in an in-memory HashMap keyed by member identifier, for as long as
 * this object lives.
 */
package com.pritedor.imlibs.cache;

import com.pritedor.imlibs.db.bean.GroupMemberProfileBean;

import java.util.HashMap;
import java.util.Map;

public class GroupMemberProfileRAMCache implements IGroupMemberProfileCache<GroupMemberProfileBean>{
    private static final String TAG = "GropuMemberProfileRAMCa";

    private Map<String, GroupMemberProfileBean> map = new HashMap<>();

    public GroupMemberProfileRAMCache(){

    }


    @Override
    public void setGroupMemberProfile(String memberIdentify, GroupMemberProfileBean memberProfileBean) {

        // A later put for the same identifier replaces the earlier profile.
        map.put(memberIdentify, memberProfileBean);
    }

    @Override
    public GroupMemberProfileBean getGroupMemberProfile(String memberIdentify) {
        // Unknown identifiers give null.
        return map.get(memberIdentify);
    }
}

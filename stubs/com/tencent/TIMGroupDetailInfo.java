// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupDetailInfo.
package com.tencent;

import java.util.LinkedHashMap;
import java.util.Map;

public class TIMGroupDetailInfo {
    private final String groupId;
    String groupType;
    String groupName;
    String faceUrl;
    /** user -> member info, in joining order. */
    final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

    TIMGroupDetailInfo(String groupId, String groupType, String groupName, String faceUrl) {
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getMemberNum() {
        synchronized (TIMManager.LOCK) {
            return members.size();
        }
    }
}

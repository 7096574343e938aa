// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupTipsElem.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;
    private final List<String> userList = new ArrayList<>();
    private final Map<String, TIMGroupMemberInfo> changed = new LinkedHashMap<>();

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser, TIMGroupMemberInfo member) {
        this.tipsType = tipsType;
        this.opUser = opUser;
        userList.add(member.getUser());
        changed.put(member.getUser(), member);
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }

    public List<String> getUserList() {
        return userList;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return changed;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}

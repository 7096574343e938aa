package com.pritedor.imlibs.cache;

import com.tencent.TIMGroupMemberInfo;

import java.util.List;

/**
 * Keyed by group id, where each value is that group's whole member list.
 */
public interface IGroupProfileCache {

    /**
     * 设置群组成员信息
     * @param groupId
     * @param groupMemberInfoList
     */
    void setGroupMemberProfile(String groupId, List<TIMGroupMemberInfo> groupMemberInfoList);

    /**
     * 获取群组成员信息
     * @param groupId
     * @return
     */
    List<TIMGroupMemberInfo> getGroupMemberProfile(String groupId);

}

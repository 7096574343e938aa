package com.pritedor.imlibs.cache;

/**
 * Both shown implementations return null when no profile is stored for the identifier.
 */
public interface IGroupMemberProfileCache<T>  {

    /**
     * 设置群组成员信息
     * @param memberIdentify
     * @param memberProfileBean
     */
    void setGroupMemberProfile(String memberIdentify,T memberProfileBean);

    /**
     * 获取群组成员信息
     * @param memberIdentify
     * @return
     */
    T getGroupMemberProfile(String memberIdentify);
}

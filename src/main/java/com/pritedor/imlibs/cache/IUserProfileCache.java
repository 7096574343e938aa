package com.pritedor.imlibs.cache;

/**
 * Shown implementations return null for an identifier with no stored profile.
 */
public interface IUserProfileCache<T> {

    /**
     * 设置用户信息；
     * @param identify
     * @param friendBean
     */
    public void setUserProfile(String identify,T friendBean);

    /**
     * 通过Identify获取用户信息
     * @param identify
     * @return
     */
    public T getUserProfile(String identify);
}

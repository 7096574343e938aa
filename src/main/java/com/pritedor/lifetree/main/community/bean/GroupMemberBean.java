/*
 * Holds one group member for a list: the member info, an optional user profile, the index letter
 * and two boolean flags. Two of the constructors set the member info and index, one with the
 * profile and one without. Both flags start false and change only through their setters. toString
 * prints every field except isOne.
 */
package com.pritedor.lifetree.main.community.bean;

import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMUserProfile;

/**
 * GroupMemberBean
 * 群成员bean
 */
public class GroupMemberBean {
    private TIMGroupMemberInfo mMemberInfo;

    /**
     * Null when the two-argument or no-argument constructor is used, so callers reading
     * getUserProfile must handle null.
     */
    private TIMUserProfile mUserProfile;

    private String index;

    /**
     * Set and read only through setOne and isOne; no other member of this class uses it, and
     * toString leaves it out.
     */
    private boolean isOne;

    public boolean isOne() {
        return isOne;
    }

    public void setOne(boolean one) {
        isOne = one;
    }

    public GroupMemberBean() {
    }

    /**
     * Leaves mUserProfile null; use the three-argument form when a profile is available.
     */
    public GroupMemberBean(TIMGroupMemberInfo memberInfo, String index) {
        mMemberInfo = memberInfo;
        this.index = index;
    }

    public GroupMemberBean(TIMGroupMemberInfo memberInfo, TIMUserProfile userProfile, String index) {
        mMemberInfo = memberInfo;
        mUserProfile = userProfile;
        this.index = index;
    }

    public TIMGroupMemberInfo getMemberInfo() {
        return mMemberInfo;
    }

    public void setMemberInfo(TIMGroupMemberInfo memberInfo) {
        mMemberInfo = memberInfo;
    }

    public TIMUserProfile getUserProfile() {
        return mUserProfile;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        mUserProfile = userProfile;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isVisibleLetter() {
        return isVisibleLetter;
    }

    public void setVisibleLetter(boolean visibleLetter) {
        isVisibleLetter = visibleLetter;
    }

    /**
     * Declared after its accessors; it starts false whichever constructor is used.
     */
    private boolean isVisibleLetter;

    @Override
    public String toString() {
        return "GroupMemberBean{" +
                "mMemberInfo=" + mMemberInfo +
                ", mUserProfile=" + mUserProfile +
                ", index='" + index + '\'' +
                ", isVisibleLetter=" + isVisibleLetter +
                '}';
    }
}

/*
 * Pairs a TIMUserProfile with the index letter shown above it in an alphabetical contact list,
 * plus a flag that says whether that letter is drawn.
 */
package com.pritedor.lifetree.main.community.bean;

import com.tencent.TIMUserProfile;

/**
 * ContactsBean
 * 联系人bean类
 */
public class ContactsBean {

    private TIMUserProfile mProfile;//用户资料

    private String index;//头部显示的字母

    private boolean isVisibiLetter;//字母是否可见

    /**
     * Leaves the profile and index null and the letter flag false until the setters run.
     */
    public ContactsBean() {
    }

    /**
     * Sets only the profile and index. The letter flag stays false until setVisibiLetter is
     * called, so the caller decides for each item whether its letter shows.
     */
    public ContactsBean(TIMUserProfile profile, String index) {
        mProfile = profile;
        this.index = index;
    }

    public TIMUserProfile getProfile() {
        return mProfile;
    }

    public void setProfile(TIMUserProfile profile) {
        mProfile = profile;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isVisibiLetter() {
        return isVisibiLetter;
    }

    public void setVisibiLetter(boolean visibiLetter) {
        isVisibiLetter = visibiLetter;
    }

    /**
     * Prints the profile through its own toString, so the output depends on how TIMUserProfile
     * formats itself.
     */
    @Override
    public String toString() {
        return "ContactsBean{" +
                "mProfile=" + mProfile +
                ", index='" + index + '\'' +
                ", isVisibiLetter=" + isVisibiLetter +
                '}';
    }
}

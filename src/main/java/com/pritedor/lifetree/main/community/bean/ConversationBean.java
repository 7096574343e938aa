/*
 * Wraps a TIMConversation with two UI flags: whether the item is selected and whether its creator
 * may edit or delete group data. The four constructors cover each combination of setting the
 * conversation and the qualification flag. The selection flag starts false in all of them and
 * changes only through setCheck.
 */
package com.pritedor.lifetree.main.community.bean;

import com.tencent.TIMConversation;

/**
 * ConversationBean
 * 会话bean类
 */
public class ConversationBean {

    private TIMConversation mTIMConversation;//会话

    private boolean isCheck;//是否选中该项会话

    private boolean isQualified;//创建者是否具有修改和删除群资料的资格

    public ConversationBean() {
    }

    /**
     * Leaves the conversation null, so getTIMConversation returns null until setTIMConversation is
     * called.
     */
    public ConversationBean(boolean isQualified) {
        this.isQualified = isQualified;
    }

    public ConversationBean(TIMConversation TIMConversation) {
        mTIMConversation = TIMConversation;
    }

    public ConversationBean(TIMConversation TIMConversation, boolean isQualified) {
        mTIMConversation = TIMConversation;
        this.isQualified = isQualified;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isQualified() {
        return isQualified;
    }

    public void setQualified(boolean qualified) {
        isQualified = qualified;
    }

    public TIMConversation getTIMConversation() {
        return mTIMConversation;
    }

    public void setTIMConversation(TIMConversation TIMConversation) {
        mTIMConversation = TIMConversation;
    }
}

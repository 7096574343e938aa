/*
 * Wraps a single TIMFriendFutureItem for the contacts notification list and adds only a toString
 * that prints the item.
 */
package com.pritedor.lifetree.main.community.bean;

import com.tencent.TIMFriendFutureItem;

/**
 * FutureFriendBean
 * 通讯录系统通知显示bean
 */
public class FutureFriendBean {

    /**
     * Stays null after the no-argument constructor until setFutureItem runs.
     */
    private TIMFriendFutureItem mFutureItem;

    public FutureFriendBean() {
    }

    public FutureFriendBean(TIMFriendFutureItem futureItem) {
        mFutureItem = futureItem;
    }

    public TIMFriendFutureItem getFutureItem() {
        return mFutureItem;
    }

    public void setFutureItem(TIMFriendFutureItem futureItem) {
        mFutureItem = futureItem;
    }

    @Override
    public String toString() {
        return "FutureFriendBean{" +
                "mFutureItem=" + mFutureItem +
                '}';
    }
}

/*
 * System messages: refresh, load more, and a fetch given a list of FutureFriendBean.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.FutureFriendBean;

import java.util.List;

public interface ISystemMessagePresenter {
    void getSystemMessageRefresh();

    void getSystemMessageLoadMore();

    void getSystemMessage(List<FutureFriendBean> futureFriendBeanList);
}

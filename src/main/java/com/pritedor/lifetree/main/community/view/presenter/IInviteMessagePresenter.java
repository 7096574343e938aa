/*
 * Invite messages are paged two ways: one call reloads from the start and one loads more, and each
 * takes the caller's message list.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;

import java.util.List;

public interface IInviteMessagePresenter {
    void getInviteMessageRefresh(List<CommunityMessageBean.MsgBean> messageList);

    void getInviteMessageLoadMore(List<CommunityMessageBean.MsgBean> messageList);
}

/*
 * Contract for the community screen: banner and community data, conversation list and unread
 * counts, joining a group from a command bean, IM login, and opening a live room by group id.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;

import java.util.List;

public interface ICommunityPresenter {
    void getBannerData();

    void getConversationList(List<ConversationBean> conversationList);

    void getUnReadMsgCount(List<ConversationBean> conversationList);

    void getCommData();

    void addGroup(GoupCmdBean goupCmdBean);


    void loginIM();

    void toLive(String groupId);
}

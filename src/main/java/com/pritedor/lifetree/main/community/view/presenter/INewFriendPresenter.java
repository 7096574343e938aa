/*
 * New-friend messages: fetching them into a list, agreeing to or refusing one by message id, and
 * searching the full list into a second list by text.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.NewFriendMsgBean;

import java.util.List;

public interface INewFriendPresenter {
    void getNewFriendMsg(List<NewFriendMsgBean> newFreindMsgBeenList);
    void NewFriendMsgProcess(String messageId ,boolean isAgree);
    void searchNewFriend(List<NewFriendMsgBean> newFreindMsgBeenList,List<NewFriendMsgBean> searchList,String searchText);
}

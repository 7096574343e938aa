/*
 * Outcomes of loading new-friend messages, processing one of them, and searching.
 */
package com.pritedor.lifetree.main.community.view;

public interface INewFriendView {

    void onGetNewFriendMsgResult(boolean isSuccess, String errorMsg);

    void newFriendMsgProcessResult(boolean isSuccess, String errorMsg);

    void searchResult(boolean isSuccess, String errorMsg);
}

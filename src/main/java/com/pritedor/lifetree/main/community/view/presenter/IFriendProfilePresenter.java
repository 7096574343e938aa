/*
 * User-profile calls keyed by an identifier: fetching info, adding a friend and checking
 * friendship.
 */
package com.pritedor.lifetree.main.community.view.presenter;

public interface IFriendProfilePresenter {
    void queryUserInfo(String identify);

    void addFriends(String identify);

    void checkIsMyFriends(String identify);

}

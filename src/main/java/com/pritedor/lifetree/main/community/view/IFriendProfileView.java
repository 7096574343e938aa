/*
 * Results for a user-profile screen: the loaded user info, a request to hide the add-friend
 * button, and the add-friend outcome.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.community.bean.UserInfoBean;

public interface IFriendProfileView {

    void getUserInfoResult(boolean isSuccess, UserInfoBean bean, String errorMsg);

    void hideAddToFriendButton();

    void addFriendResult(boolean isSuccess, String errorMsg);
}

/*
 * Contract with a single call that looks up the nickname for a user id.
 */
package com.pritedor.lifetree.main.community.view.presenter;

public interface IChatActivityPresenter{
    void getNickname(String userId);
}

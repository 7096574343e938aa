/*
 * Reports whether loading invite messages succeeded, and whether it was a refresh.
 */
package com.pritedor.lifetree.main.community.view;

public interface IInviteMessageView {

    void getMessageResult(boolean isSuccess, boolean refresh, String errorMsg);
}

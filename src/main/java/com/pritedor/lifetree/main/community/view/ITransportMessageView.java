/*
 * Outcomes of loading contacts, sharing to a friend, presentPex, and forwarding a message.
 */
package com.pritedor.lifetree.main.community.view;

public interface ITransportMessageView {

    void getContactListResult(boolean isSuccess, String errorMsg);

    void shareFriendResult(boolean isSuccess, String errorMsg);

    void presentPexResult(boolean isSuccess, String errorMsg);

    void transportMessageResult(boolean isSuccess, String errorMsg);

}

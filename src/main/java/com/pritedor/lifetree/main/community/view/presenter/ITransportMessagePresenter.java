/*
 * Forwarding and sharing: loading contacts by an int type, forwarding a TIMMessage to an
 * identifier, two friend-sharing calls (sharFriend takes one extra string), and presentExp with an
 * image URL.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.ContactBean;
import com.tencent.TIMMessage;

import java.util.List;

public interface ITransportMessagePresenter {
    void getContact(List<ContactBean> mContact, int type);

    void transportMessage(TIMMessage mimMessage, String identify);

    void shareFriend(String identify, String name);

    void sharFriend(String identify,String name, String my);

    void presentExp(String identify, String imageUrl);
}

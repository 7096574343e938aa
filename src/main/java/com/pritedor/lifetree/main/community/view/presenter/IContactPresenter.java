/*
 * Contact operations: the friend-request unread count, handing over the contact list, loading
 * contacts and searching them by keyword.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.ContactsBean;

import java.util.List;

public interface IContactPresenter {
    void getFriendRequestUnReadCount();

    void setParams(List<ContactsBean> contactList);

    void getContactList();

    void searchContact(String keyword);
}

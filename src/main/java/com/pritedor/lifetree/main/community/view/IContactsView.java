/*
 * Results the contacts screen receives: an unread count for its header, the outcome of loading
 * contacts, and the matches from a local search.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.community.bean.ContactsBean;

import java.util.List;

public interface IContactsView {

    void updateHeadViewUnReadMsgCount(int unRead);

    void onContactListResult(boolean isSuccess, String errorMsg);

    void onSearchResult(List<ContactsBean> list);

}

/*
 * Results for group search: the found data, and whether joining the given group succeeded.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.community.bean.CommunitySearchBean;

public interface IGroupSearchView {

    void searchResult(boolean isSuccess, CommunitySearchBean bean, String errorMsg);

    void addGroupResult(boolean isSuccess, String groupId, String errorMsg);
}

/*
 * Friend search by text, either as a fresh result or as more results, each given the result list.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.SearchFriendBean;

import java.util.List;

public interface ISearchFriendPresenter {
    void searchFriendLoadMore(List<SearchFriendBean> resultList, String search);

    void searchFriendRefresh(List<SearchFriendBean> resultList, String search);
}

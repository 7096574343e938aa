/*
 * Reports whether a friend search succeeded, and whether it replaced or extended results.
 */
package com.pritedor.lifetree.main.community.view;

public interface ISearchFriendView {

    void onSearchResult(boolean isSuccess, boolean refresh, String errorMsg);
}

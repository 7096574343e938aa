/*
 * Loads friend search results page by page from the community API into a list owned by the caller,
 * and reports each outcome to the attached ISearchFriendView. searchFriendRefresh restarts at page
 * 1 and replaces the list contents. searchFriendLoadMore advances the shared pager field and
 * appends to the list. Requests run on the io scheduler and their callbacks on the Android main
 * thread, so the list is changed on the main thread.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.main.community.bean.SearchFriendBean;
import com.pritedor.lifetree.main.community.view.ISearchFriendView;
import com.pritedor.lifetree.main.community.view.presenter.ISearchFriendPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchFriendPresenter extends BasePresenter<ISearchFriendView> implements ISearchFriendPresenter {

    private static final String TAG = "SearchFriendPresenter";
    private static final int PAGE_COUNT = 20;
    /**
     * Page number of the latest request, starting at 1. A refresh sets it to 1; a load-more raises
     * it first and lowers it again if that request fails.
     */
    private int pager = 1;

    public SearchFriendPresenter(ISearchFriendView view) {
        attach(view);
    }

    @Override
    public void searchFriendRefresh(final List<SearchFriendBean> list, String keyword) {
        Log.d(TAG, "keyword: " + keyword);
        pager = 1;
        ApiUtils.getCommunityApi().searchFriends(keyword, pager, PAGE_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<SearchFriendBean>>() {
                    @Override
                    public void onSuccess(List<SearchFriendBean> lists) {
                        Log.d(TAG, "搜索好友成功：　" + lists.size());
                        // The list is cleared only on success, so a failed refresh leaves the old
                        // results in place.
                        list.clear();
                        list.addAll(lists);
                        if (getView() != null) {
                            // The second flag reports whether more pages may exist. A full page of
                            // 20 gives true; 13 results give false, and so does an empty result.
                            getView().onSearchResult(true, lists.size() == 20, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "搜索好友失败: " + msg);
                        if (getView() != null) {
                            getView().onSearchResult(false, true, msg);
                        }
                    }
                });
    }

    @Override
    public void searchFriendLoadMore(final List<SearchFriendBean> list, String keyword) {
        Log.d(TAG, "keyword: " + keyword);
        // The next page follows the last one loaded. A refresh resets it.
        pager++;
        // Captured so that the failure handler can tell whether pager has moved on since this
        // request was made.
        final int requested = pager;
        ApiUtils.getCommunityApi().searchFriends(keyword, pager, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<SearchFriendBean>>() {
                    @Override
                    public void onSuccess(List<SearchFriendBean> lists) {
                        Log.d(TAG, "搜索好友成功：　" + lists.size());
                        list.addAll(lists);
                        if (getView() != null) {
                            getView().onSearchResult(true, lists.size() == 20, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "Search failed: " + msg);
                        // Rolls back only if no refresh or later load-more changed pager in the
                        // meantime. From page 3, a failed request for page 4 returns pager to 3,
                        // so the next load-more asks for page 4 again. If a refresh has set pager
                        // to 1, it stays 1.
                        if (pager == requested) {
                            pager--;
                        }
                        if (getView() != null) {
                            getView().onSearchResult(false, true, msg);
                        }
                    }
                });
    }
}

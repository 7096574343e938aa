/*
 * Loads live broadcasts for a category in pages of PAGE_COUNT and fills a list the caller owns. A
 * refresh replaces the list with the first page. A load more appends the next page. Each result
 * tells the view whether the page that came back was full.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.presenter.IProjectPresenter;
import com.pritedor.lifetree.main.center.live.view.IProjectFragmentView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Paged live list. pager holds the last page loaded and starts at 1; a refresh resets it to 1.
 */
public class ProjectPresenter extends BasePresenter<IProjectFragmentView> implements IProjectPresenter {
    private static final String TAG = "ProjectPresenter";
    private static final int PAGE_COUNT = 20;
    private int pager = 1;

    public ProjectPresenter(IProjectFragmentView view) {
        attach(view);
    }

    @Override
    public void getLiveRefresh(List<LiveBean> list, String categoryId) {
        // Reset before the request is sent, so pager is 1 even if the refresh fails.
        pager = 1;
        String token = Constants.getToken();
        Log.d(TAG, "token: " + token);
        ApiUtils.getLiveApi().getLive(categoryId, pager, PAGE_COUNT, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<LiveBean>>() {
                    @Override
                    public void onSuccess(List<LiveBean> liveBeans) {
                        Log.d(TAG, "refresh onSuccess: " + liveBeans.size());
                        list.clear();
                        list.addAll(liveBeans);
                        if (getView() != null) {
                            // The second argument is true only for a full page: 20 items give
                            // true, 13 give false, and an empty page gives false.
                            getView().getLivesResult(true,liveBeans.size() == PAGE_COUNT, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "refresh onFAiled:" + msg);
                        if (getView() != null) {
                            // On failure the second argument is true, the same value a full page
                            // yields, and the list is left as it was.
                            getView().getLivesResult(false,true, msg);
                        }
                    }
                });
    }

    @Override
    public void getLiveLoadMore(List<LiveBean> list, String categoryId) {
        // The page number advances only once the request succeeds. The first
        // load more after a refresh asks for page 2.
        final int nextPage = pager + 1;
        Log.d(TAG, "pager: " + nextPage);
        ApiUtils.getLiveApi().getLive(categoryId, nextPage, PAGE_COUNT, Constants.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<LiveBean>>() {
                    @Override
                    public void onSuccess(List<LiveBean> liveBeans) {
                        Log.d(TAG, "load more onSuccess: " + liveBeans.size());
                        // Example: after a refresh pager is 1. A successful load more sets it to
                        // 2. A failed one leaves it at 1, so the next attempt asks for page 2
                        // again.
                        pager = nextPage;
                        // Appended without clearing, so items already loaded stay and the new page
                        // follows them.
                        list.addAll(liveBeans);
                        if (getView() != null) {
                            getView().getLivesResult(true,liveBeans.size() == PAGE_COUNT, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "load more onFAiled:" + msg);
                        if (getView() != null) {
                            getView().getLivesResult(false,true, msg);
                        }
                    }
                });
    }
}

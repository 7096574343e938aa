/*
 * Pages through the community's class list for a view: refreshAllClass fetches page 1 and replaces
 * the caller's list, while loadMoreAllClass fetches the next page and appends to it. Both send the
 * request on the io scheduler and handle the reply on the Android main thread, so the caller's
 * list is changed there before the view is told. The page counter is the state the two methods
 * share, so a refresh should come before any load that continues from it.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.AllClassBean;
import com.pritedor.lifetree.main.community.view.IAllClassActivityView;
import com.pritedor.lifetree.main.community.view.presenter.IAllClassPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述:所有班级的presenter
 */
public class AllClassPresenter extends BasePresenter<IAllClassActivityView> implements IAllClassPresenter {
    private static final String TAG = "AllClassPresenter";

    public AllClassPresenter(IAllClassActivityView view) {
        attach(view);
    }

    /**
     * Number of the page most recently requested, which each load-more advances by one.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the test for more data: a page shorter than this means
     * the end of the list was reached.
     */
    private static final int PAGER_COUNT = 20;

    @Override
    public void refreshAllClass(List<AllClassBean> list) {
        // Resetting to 1 lets the next loadMoreAllClass continue from page 2.
        page = 1;
        ApiUtils.getCommunityApi()
                .allClass(Constants.getToken(),page,PAGER_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<AllClassBean>>() {
                    @Override
                    public void onSuccess(List<AllClassBean> s) {
                        Log.d(TAG, "成功: " + s);
                        // The caller's list is cleared only on success, so a failed refresh leaves
                        // the old items in place.
                        list.clear();
                        list.addAll(s);
                        if (getView() != null) {
                            // The second argument says whether more pages may exist: 20 items
                            // returned gives true, 13 gives false.
                            getView().getAllClassResult(true,s.size()==PAGER_COUNT,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "失败: " + msg);
                        if (getView() != null) {
                            getView().getAllClassResult(false,false,msg);
                        }
                    }
                });
    }

    @Override
    public void loadMoreAllClass(List<AllClassBean> list) {
        page += 1;
        // Captures the page this call asked for, so the failure handler can tell whether page has
        // moved since.
        final int requested = page;
        ApiUtils.getCommunityApi()
                .allClass(Constants.getToken(),page,PAGER_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<AllClassBean>>() {
                    @Override
                    public void onSuccess(List<AllClassBean> s) {
                        Log.d(TAG, "成功: " + s);
                        list.addAll(s);
                        if (getView() != null) {
                            getView().getAllClassResult(true,s.size()==PAGER_COUNT,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "失败: " + msg);
                        // Rolls back only if no refresh or later load changed page in the
                        // meantime; a failed load of page 3 with page still 3 sets it back to 2,
                        // so the next load retries page 3.
                        if (page == requested) {
                            page--;
                        }
                        if (getView() != null) {
                            getView().getAllClassResult(false, false,msg);
                        }
                    }
                });
    }
}

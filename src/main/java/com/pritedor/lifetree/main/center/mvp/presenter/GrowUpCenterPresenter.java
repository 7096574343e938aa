/*
 * Fetches the list of live categories and hands it to the view given at construction. The request
 * runs on the IO scheduler and its result is delivered on the main thread. Provided a view is
 * present, onLiveCategoryGetResult receives true, an empty message and the list on success, or
 * false, the error message and null on failure.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.util.Log;

import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.mvp.contract.IGrowUpCenterPresenter;
import com.pritedor.lifetree.main.center.view.IGrowUpCenterView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GrowUpCenterPresenter extends BasePresenter<IGrowUpCenterView> implements IGrowUpCenterPresenter {
    private static final String TAG = "GrowUpCenterPresenter";

    /**
     * Attaches the view at construction, and getCategoryList's callbacks reach it through getView.
     */
    public GrowUpCenterPresenter(IGrowUpCenterView view) {
        this.attach(view);
    }

    @Override
    public void getCategoryList() {
        ApiUtils.getLiveApi()
                .getLiveCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<LiveCategoryBean>>() {
                    @Override
                    public void onSuccess(List<LiveCategoryBean> liveCategoryBeen) {
                        Log.d(TAG, "onSuccess: " + liveCategoryBeen.toString());
                        if (getView() != null) {
                            getView().onLiveCategoryGetResult(true, "", liveCategoryBeen);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The failure code is logged but not passed to the view, which gets only
                        // the message.
                        Log.d(TAG, code + " onFailed: " + msg);
                        if (getView() != null) {
                            getView().onLiveCategoryGetResult(false, msg, null);
                        }
                    }
                });
    }

}

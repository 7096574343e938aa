/*
 * Sends two like-related requests for a live through the live API, using the current token: one
 * fetches the list of users who liked the live, the other registers a like. Each request runs on
 * the io scheduler and delivers its callback on the Android main thread. Each callback reaches the
 * view only while one is still attached. A successful like is followed by a fresh list request, so
 * the view learns of it through getStarListResult and not through starResult.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveStarBean;
import com.pritedor.lifetree.main.center.live.presenter.IStarPresenter;
import com.pritedor.lifetree.main.center.live.view.IStarView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞
 */

public class StarPresenter extends BasePresenter<IStarView> implements IStarPresenter{
    private static final String TAG = "StarPresenter";
    /**
     * Passed unchanged as the third argument of every getLikes call; no other paging value is
     * sent, so repeated calls send identical arguments.
     */
    private static final int PAGE_NUM = 20;
    private List<String> userList = new ArrayList<>();

    /**
     * The view is bound here, and every callback below re-reads getView() because the presenter
     * may be detached before the request returns.
     */
    public StarPresenter(IStarView view){
        attach(view);
    }

    @Override
    public void getStarUserList(final String LiveId) {
        ApiUtils.getLiveApi().getLikes(Constants.getToken(), LiveId, PAGE_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LiveStarBean>() {
                    @Override
                    public void onSuccess(LiveStarBean liveStarBean) {
                        Log.d(TAG,"获取点赞列表: onSuccess: " + liveStarBean);
                        if(getView() != null){
                            getView().getStarListResult(true,liveStarBean,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "获取点赞列表：onFailed: " + msg);
                        if(getView() != null){
                            getView().getStarListResult(false,null,msg);
                        }
                    }
                });
    }

    @Override
    public void Star(final String liveId) {
        ApiUtils.getLiveApi().setLike(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG,"点赞onSuccess:" + s);
                        // Reloading the list is the only success signal the view receives, as a
                        // getStarListResult(true, ...) call once that second request returns.
                        getStarUserList(liveId);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG,"点赞onFailed:" + msg);
                        if(getView() != null){
                            getView().starResult(false,msg);
                        }

                    }
                });
    }
}

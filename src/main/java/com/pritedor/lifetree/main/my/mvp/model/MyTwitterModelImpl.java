/*
 * Data source for the distribution screens: a summary via myDistr, paged lists of orders and of
 * members, and a WeChat-bound check on the stored profile. Every request is keyed by the id of the
 * profile stored in ProfileSpUtils and delivers the raw ResponseBean to the caller's ApiCallBack
 * on the main thread, with work done on the io scheduler. The class holds no fields, so paging
 * state belongs to the caller, which passes the page number on each call.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import com.pritedor.lifetree.main.my.entity.MyTwitterEntity;
import com.pritedor.lifetree.main.my.entity.TwitterMemberEntity;
import com.pritedor.lifetree.main.my.entity.TwitterOrderEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterContract;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyTwitterModelImpl implements MyTwitterListContract.Model, MyTwitterContract.Model {

    @Override
    public void loadDataForOrder(int page, final ApiCallBack<List<TwitterOrderEntity>> callBack) {
        // Page size is fixed at 20, so page 3 asks for items 41 to 60; the caller decides the page
        // number and when to stop.
        ApiUtils.getApi()
                .MyDistrOrder(ProfileSpUtils.getInstance().getUserProfie().getId(), page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<TwitterOrderEntity>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<TwitterOrderEntity>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void loadDataForMember(int page, final ApiCallBack<List<TwitterMemberEntity>> callBack) {
        // Same paging scheme as the order list: page number from the caller, 20 rows per page.
        ApiUtils.getApi()
                .MyDistrUser(ProfileSpUtils.getInstance().getUserProfie().getId(), page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<TwitterMemberEntity>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<TwitterMemberEntity>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public boolean isBindWeChat() {
        // Same rule as MyModelImpl: only the string "2" counts as bound, and a null field gives
        // false.
        return "2".equals(ProfileSpUtils.getInstance().getUserProfie().getIs_bind_wechat());
    }

    @Override
    public void loadData(final ApiCallBack<MyTwitterEntity> callBack) {
        // observeOn placed before subscribeOn still yields io-thread work and main-thread
        // delivery, because subscribeOn affects the upstream regardless of position.
        ApiUtils.getApi().myDistr(ProfileSpUtils.getInstance().getUserProfie().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<MyTwitterEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<MyTwitterEntity> myTwitterEntityResponseBean) throws Exception {

                        callBack.onResponse(myTwitterEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                        callBack.onFailure(throwable);
                    }
                });
    }
}

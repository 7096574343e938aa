/*
 * Serves both the balance summary and its paged history, using the stored user profile and the
 * network API. Each network method reads the current user id from ProfileSpUtils and runs the
 * request on the io scheduler. It then hands the ResponseBean or the Throwable to the caller's
 * ApiCallBack on the Android main thread. The WeChat checks read only local profile fields, so
 * they reflect the last saved profile rather than the server.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.main.my.entity.BalanceEntity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceContract;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceDetialsContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BalanceDetialsModelImpl implements BalanceDetialsContract.Model, BalanceContract.Model {
    @Override
    public void loadData(int page,final ApiCallBack<List<BalanceDetialsEntity>> apiCallBack) {
        // The user id comes from the cached profile, so a user must already be saved before this
        // runs. A fixed 20 is passed after the page number. The subscription handle is not stored,
        // so nothing here can cancel a request in flight.
        ApiUtils.getApi().enchashmentLog(ProfileSpUtils.getInstance().getUserProfie().getId(), page,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<BalanceDetialsEntity>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<BalanceDetialsEntity>> balanceDetialsEntityResponseBean) throws Exception {
                        // Runs on the main thread because of observeOn, so the callback may update
                        // views directly. The ResponseBean is passed on without any status check.
                        apiCallBack.onResponse(balanceDetialsEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network and parsing errors both end up here instead of being thrown to
                        // the caller.
                        apiCallBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public boolean isBindWeChat() {
        // The literal is compared first, so a null flag yields false instead of throwing. Only the
        // exact string "2" counts as bound.
        return "2".equals(ProfileSpUtils.getInstance().getUserProfie().getIs_bind_wechat());

    }

    @Override
    public String getWxAccount() {
        // Returns the nickname from the cached profile. It is null or stale if the profile was
        // saved before binding.
        return ProfileSpUtils.getInstance().getUserProfie().getWx_nick_name();
    }

    @Override
    public void loadData(final ApiCallBack<BalanceEntity> apiCallBack) {
        // Follows the same pattern as the history load but without paging, and returns one
        // BalanceEntity for the current user.
        ApiUtils.getApi().myBal(ProfileSpUtils.getInstance().getUserProfie().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<BalanceEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<BalanceEntity> balanceDetialsEntityResponseBean) throws Exception {
                        apiCallBack.onResponse(balanceDetialsEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }
}

/*
 * Submits balance withdrawals and exposes the stored WeChat nickname as the payout account.
 * withdrawal sends the cached user id and the amount string unchanged on the io scheduler. It
 * reports the raw ResponseBean or the error to the callback on the main thread.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import com.pritedor.lifetree.main.my.mvp.contract.BalanceWithdrawContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BalanceWithdrawModelImpl implements BalanceWithdrawContract.Model {
    @Override
    public String getWxAccount() {
        // Reads the local profile only, so it shows whatever nickname was last saved there.
        return ProfileSpUtils.getInstance().getUserProfie().getWx_nick_name();
    }

    @Override
    public void withdrawal(String money, final ApiCallBack apiCallBack) {
        // money is sent as a string with no parsing or bounds check here, so an empty or negative
        // value goes to the server unchanged. The subscription handle is discarded.
        ApiUtils.getApi().enchashment(ProfileSpUtils.getInstance().getUserProfie().getId(),money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        // The untyped ResponseBean is passed through, so the caller must check
                        // whether the server accepted the withdrawal.
                        apiCallBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        apiCallBack.onFailure(throwable);
                    }
                });
    }
}

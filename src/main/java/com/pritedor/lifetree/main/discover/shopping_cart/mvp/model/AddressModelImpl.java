/*
 * Wraps the mall API's address list, delete and set-default calls. Each method reads the user
 * token from the stored profile at call time and subscribes on the IO scheduler. It then switches
 * to the main thread and hands the response or the error to the supplied callback. Nothing is
 * cached, so each call issues a new request.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.model;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddressContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AddressModelImpl implements AddressContract.Model {

    @Override
    public void getAddress(final ApiCallBack<List<Address>> callback) {
        // The token is read afresh on every call, so a token changed in the stored profile between
        // calls is picked up.
        ApiUtils.getMallApi().getAddressList(ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<Address>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<Address>> bean) throws Exception {
                        // Forwarded unchanged, so an empty list or a non-success code is left for
                        // the callback to handle.
                        callback.onResponse(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }

    @Override
    public void deleteAddress(String id, final ApiCallBack callback) {
        ApiUtils.getMallApi().deleteAddress(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean bean) throws Exception {
                        callback.onResponse(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request failures reach onFailure instead of being thrown.
                        callback.onFailure(throwable);
                    }
                });
    }

    @Override
    public void setDefault(String id, final ApiCallBack callback) {
        ApiUtils.getMallApi().setDefault(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean bean) throws Exception {
                        callback.onResponse(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });

    }

}

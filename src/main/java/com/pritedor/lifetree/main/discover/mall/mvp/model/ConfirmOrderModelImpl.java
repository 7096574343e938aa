/*
 * Model that fetches addresses through the mall API's getDefaultAddress2 call, passing the token
 * and is_default flag straight through. The request runs on the IO scheduler, and the result list
 * or error is delivered to the ApiCallBack on the Android main thread.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.ConfirmOrderContract;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfirmOrderModelImpl implements ConfirmOrderContract.Model {

    @Override
    public void getDefaultAddress(String token, String is_default, ApiCallBack<List<Address>> callBack) {
        ApiUtils.getMallApi().getDefaultAddress2(token, is_default)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<Address>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<List<Address>> listResponseBean) throws Exception {
                        // The callback gets the ResponseBean untouched, so it must handle an empty
                        // or absent address list itself.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}

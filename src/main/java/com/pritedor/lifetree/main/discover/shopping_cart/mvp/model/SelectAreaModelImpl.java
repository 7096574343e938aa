/*
 * Fetches region data for one code from the general API, not the mall API. The code string is
 * parsed to an int before the request is made. The response, typed ResponseBean<AddressEntity>,
 * reaches the untyped callback on the main thread, and failures go to onFailure.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.model;

import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.SelectAreaContract;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectAreaModelImpl implements SelectAreaContract.Model {

    @Override
    public void getAreaInfo(String codeId, int typeid, int childid, final ApiCallBack callback) {
        // Parsing runs on the caller's thread before subscribing, so a null or non-numeric codeId
        // throws NumberFormatException to the caller instead of reaching onFailure.
        int id = Integer.parseInt(codeId);
        ApiUtils.getApi().region(id, typeid, childid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<AddressEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<AddressEntity> addressEntityResponseBean) throws Exception {
                        callback.onResponse(addressEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }
}

/*
 * Looks up region data for a province, city and district id and passes the response bean to an
 * ApiCallBack on the Android main thread, with the request run on the io scheduler. It uses the
 * general API client rather than the VIP client of the association models and sends no user token.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.mvp.contract.CreateAssociationContract;
import com.pritedor.lifetree.main.my.entity.AddressEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CreateAssociationModelImpl implements CreateAssociationContract.Model {

    @Override
    public void loadDate(int province_id, int city_id, int district_id, final ApiCallBack<AddressEntity> callBack) {
        ApiUtils.getApi().region(province_id, city_id, district_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<AddressEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<AddressEntity> addressEntityResponseBean) throws Exception {
                        callBack.onResponse(addressEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }



}

/*
 * Sends create and update requests for a shipping address to the mall API. Both methods read the
 * signed-in user's token from the stored profile and send the address fields in the same order.
 * Each request runs on the IO scheduler, and either the ResponseBean or the Throwable is delivered
 * to the callback on the Android main thread. The two differ only in their last argument: a create
 * carries a fixed literal and an update carries the address id.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.model;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddAddressContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AddAddressModelImpl implements AddAddressContract.Model {

    @Override
    public void addAddress(Address entity, final ApiCallBack callback) {
        ApiUtils.getMallApi().addAddress(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                entity.getProvince_id(),
                entity.getCity_id(),
                entity.getDistrict_id(),
                entity.getName(),
                entity.getPhone(),
                entity.getAddress(),
                entity.getStatus(),
                "高德"
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean bean) throws Exception {
                        // The whole response is forwarded and not inspected here, so a non-success
                        // code also reaches onResponse.
                        callback.onResponse(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request and parsing errors arrive here instead of being thrown to the
                        // caller.
                        callback.onFailure(throwable);
                    }
                });
    }

    @Override
    public void upAddress(Address entity, final ApiCallBack callback) {
        ApiUtils.getMallApi().upAddress(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                entity.getProvince_id(),
                entity.getCity_id(),
                entity.getDistrict_id(),
                entity.getName(),
                entity.getPhone(),
                entity.getAddress(),
                entity.getStatus(),
                entity.getId()
        ).subscribeOn(Schedulers.io())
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

/*
 * Backs order submission with two independent requests: one fetches the user's default address and
 * the other creates an order for a goods item. Both read the user token from ProfileSpUtils at
 * call time and run on the io scheduler. Each reports its ResponseBean or its error to an
 * ApiCallBack on the main thread. consignee_id is passed through to the API as given.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.SubmitOrderContract;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SubmitOrderModelImpl implements SubmitOrderContract.Model {

    /**
     * Passes the stored token and the fixed flag "1" to getDefaultAddress. The reply is typed as a
     * List of Address, so the caller has to handle an empty list or a list with several entries.
     */
    @Override
    public void getDefAddress(final ApiCallBack<List<Address>> callBack) {
        ApiUtils.getMallApi().getDefaultAddress(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),"1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<List<Address>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<Address>> addressResponseBean) throws Exception {
                        callBack.onResponse(addressResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Sends the token, goods_id, goods_count and consignee_id to createPointOrder. The method
     * always returns null, and it returns before the request finishes. The outcome reaches
     * callBack only, through raw ResponseBean and ApiCallBack types, so the callback gets no typed
     * payload.
     */
    @Override
    public String submitOrder(String goods_id, String goods_count, String consignee_id, final ApiCallBack callBack) {
        ApiUtils.getMallApi().createPointOrder(
                ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                goods_id,
                goods_count,
                consignee_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
        return null;
    }
}

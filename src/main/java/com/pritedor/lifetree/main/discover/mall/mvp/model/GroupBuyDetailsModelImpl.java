/*
 * Model for group-buy details that issues two mall API requests, one for a product's group-buy
 * details and one creating an order, each forwarding its arguments unchanged. Both subscribe on
 * the RxJava IO scheduler and observe on the Android main thread, so the ApiCallBack runs where
 * views can be updated. The class keeps no state between the two calls.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyDetailsBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyDetailsContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GroupBuyDetailsModelImpl implements GroupBuyDetailsContract.Model {

    @Override
    public void getGroupBuyDetailsData(String proId, String token, ApiCallBack<GroupBuyDetailsBean> callBack) {
        // Product id and token come from the caller and are not validated before the request.
        ApiUtils.getMallApi().getGroupBuyDetailsData(proId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<GroupBuyDetailsBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<GroupBuyDetailsBean> groupBuyDetailsBeanResponseBean) throws Exception {
                        callBack.onResponse(groupBuyDetailsBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void createOrder(String token, String goods_type, String goods_param, ApiCallBack<CreateOrderBean> callBack) {
        // Uses the same createOrder API call as the goods detail model, with token, goods type and
        // goods param in that order.
        ApiUtils.getMallApi().createOrder(token, goods_type, goods_param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<CreateOrderBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<CreateOrderBean> createOrderBeanResponseBean) throws Exception {
                        callBack.onResponse(createOrderBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // The error is passed on as the raw Throwable; turning it into a message
                        // for the user is up to the callback.
                        callBack.onFailure(throwable);
                    }
                });
    }
}

/*
 * Forwards two mall network requests, the group-buy list query and order creation, from the
 * presenter layer to the API returned by ApiUtils.getMallApi(). Each method starts its request on
 * the RxJava io scheduler and delivers the outcome on the Android main thread. The whole
 * ResponseBean goes to the caller's ApiCallBack through onResponse, and any error goes through
 * onFailure. No state is kept between calls, so the two methods can be called at any time and in
 * any order.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupBuyListModelImpl implements GroupBuyListContract.Model {
    /**
     * type and count are passed to the API unchanged. The method returns as soon as the request is
     * subscribed, and the result reaches callBack later, on the main thread.
     */
    @Override
    public void loadData(String type, String count, final ApiCallBack<List<GroupBuyListBean>> callBack) {
        ApiUtils.getMallApi().getGroupBuyListData(type,count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<GroupBuyListBean>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<GroupBuyListBean>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Uses the same threading and callback path as loadData; token, goods_type and goods_param go
     * to the API exactly as given.
     */
    @Override
    public void createOrder(String token, String goods_type, String goods_param, final ApiCallBack<CreateOrderBean> callBack) {
        ApiUtils.getMallApi().createOrder(token,goods_type,goods_param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean<CreateOrderBean>>() {
            @Override
            public void accept(@NonNull ResponseBean<CreateOrderBean> createOrderBeanResponseBean) throws Exception {
                callBack.onResponse(createOrderBeanResponseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                callBack.onFailure(throwable);
            }
        });
    }
}

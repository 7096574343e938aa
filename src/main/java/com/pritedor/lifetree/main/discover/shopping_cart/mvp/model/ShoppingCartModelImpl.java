/*
 * Issues the cart's network calls: loading a page of cart items, deleting items by id and creating
 * an order from the cart. Unlike the address models, it takes the user token as a parameter, so
 * the caller decides where the token comes from. Each request runs on the IO scheduler and reports
 * the response or the error to the callback on the main thread.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.ShoppingCartContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShoppingCartModelImpl implements ShoppingCartContract.Model {

    @Override
    public void loadData(String token, String page, String count, final ApiCallBack<List<ShoppingCartBean>> callback) {
        ApiUtils.getMallApi().getShoppingCartData(token, page, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<ShoppingCartBean>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<ShoppingCartBean>> voteEntityResponseBean) throws Exception {
                        // Forwarded as received, so an empty page and a non-success code both
                        // reach onResponse.
                        callback.onResponse(voteEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }

    @Override
    public void deleteCart(String token, String ids, final ApiCallBack callback) {
        ApiUtils.getMallApi().deleteShoppingCart(token, ids)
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


    @Override
    public void createOrder(String token, String goods_type, String goods_param, String isCart, final ApiCallBack<CreateOrderBean> callback) {
        ApiUtils.getMallApi().createCartOrder(token, goods_type, goods_param, isCart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<CreateOrderBean>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<CreateOrderBean> createOrderBeanResponseBean) throws Exception {
                        // The created order comes back wrapped in ResponseBean<CreateOrderBean>,
                        // matching the typed callback.
                        callback.onResponse(createOrderBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request failures reach onFailure, not the caller.
                        callback.onFailure(throwable);
                    }
                });
    }

}

/*
 * Model behind the goods detail view with three independent mall API requests: loading goods info,
 * adding an item to the shopping cart and creating an order. Each request forwards its arguments
 * unchanged and runs on the RxJava IO scheduler. The response bean or error is then handed to the
 * caller's ApiCallBack on the Android main thread. The class holds no fields, so the calls do not
 * depend on each other's order, and each returns before its result arrives.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsFragmentContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GoodsFragmentModelImpl implements GoodsFragmentContract.Model {

    @Override
    public void loadData(String proId, String token, ApiCallBack<GoodsInfoBean> callBack) {
        // The token comes from the caller here, rather than from the stored profile as in the
        // order list model.
        ApiUtils.getMallApi().getGoodsInfoData(proId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<GoodsInfoBean>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<GoodsInfoBean> goodsInfoBeanResponseBean) throws Exception {
                        callBack.onResponse(goodsInfoBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void addShopCart(String token, String proId, String attrKey, String goodsCount, ApiCallBack callBack) {
        // The four arguments go to the API in the order this method receives them; the raw
        // ResponseBean and ApiCallBack leave the payload type open.
        ApiUtils.getMallApi().addShopCart(token, proId, attrKey, goodsCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean responseBean) throws Exception {
                        // An add-to-cart reply is passed on whole; any success check on it is left
                        // to the callback.
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void createOder(String token, String goods_type, String goods_param, ApiCallBack<CreateOrderBean> callBack) {
        // goods_type and goods_param are sent as given, and the CreateOrderBean inside the
        // response is not unwrapped here.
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
                        callBack.onFailure(throwable);
                    }
                });
    }
}

/*
 * Model for the order goods list that calls the mall API either for a page of orders or to delete
 * orders. Each request runs on the RxJava IO scheduler, and its result reaches the supplied
 * ApiCallBack on the Android main thread. Neither method takes a token from its caller; both read
 * the user token from the stored profile at the moment of the call. Each call returns at once, and
 * the outcome arrives later through onResponse or onFailure.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.ChangeListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChangeListModeImpl implements ChangeListContract.Model {

    private static final String TAG = "ChangeListModeImpl";

    @Override
    public void getOrderData(String page, String pageNum, ApiCallBack<List<IntegralChangeOrderGoods>> allGoodsListCallBack) {
        // 网络数据请求
        ApiUtils.getMallApi().getPointOrder(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                page, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<IntegralChangeOrderGoods>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<List<IntegralChangeOrderGoods>> listResponseBean) throws Exception {
                        // The whole ResponseBean is passed on unexamined; any status check or
                        // empty-list handling is the callback's job.
                        allGoodsListCallBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Receives whatever error the request stream emits, such as a failed
                        // network call.
                        allGoodsListCallBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void delOrderListItem(ArrayList<String> order_id, ApiCallBack callBack) {
        // 网络数据请求
        ApiUtils.getMallApi().delPointOrder(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                new Gson().toJson(order_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}

/*
 * Requests one page of goods from getGoodsPointList, passing the page and size strings straight
 * through, and forwards the ResponseBean or the error to the caller's ApiCallBack on the main
 * thread.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IntegralGoodsListModelImpl implements IntegralGoodsListContract.Model {
    /**
     * Returns right after subscribing, and pager and num are sent as strings without any check or
     * parsing. The io and main-thread switch holds despite observeOn coming first, because
     * subscribeOn applies to the source wherever it appears in the chain.
     */
    @Override
    public void getIntegralGoodsList(String pager, String num, final ApiCallBack<List<IntegralGoods>> callback) {
        ApiUtils.getMallApi().getGoodsPointList(pager,num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<List<IntegralGoods>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<IntegralGoods>> listResponseBean) throws Exception {
                        callback.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onFailure(throwable);
                    }
                });
    }
}

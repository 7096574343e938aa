/*
 * Loads a page of goods for the mall home screen through getHomeGoodsList and reports the
 * ResponseBean or the error to an ApiCallBack on the Android main thread, keeping no state between
 * calls.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.MallHomeContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MallHomeModelImpl implements MallHomeContract.Model {
    /**
     * The first API argument is fixed at "1", so callers choose only currentCounter and size. For
     * example, currentCounter "2" with size "10" sends ("1", "2", "10"). The request runs on the
     * io scheduler and the callbacks run on the main thread.
     */
    @Override
    public void getHomeGoodsList(String currentCounter, String size, final ApiCallBack<List<AllGoodsListBean>> callback) {
        ApiUtils.getMallApi().getHomeGoodsList("1",currentCounter,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<List<AllGoodsListBean>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<AllGoodsListBean>> listResponseBean) throws Exception {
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

/*
 * Model that requests one page of the goods list from the mall API, filtered by search text and
 * sort key. The request runs on the IO scheduler, and the response bean or error is delivered to
 * the ApiCallBack on the Android main thread.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GoodsListModlImpl implements GoodsListContract.Model {

    @Override
    public void loadData(String searchText, String listSort, String currentPage, String currentCounter,
                         ApiCallBack<List<AllGoodsListBean>> allGoodsListCallBack) {

        // All four values travel as strings exactly as given, so the caller formats page numbers,
        // such as "1" for the first page, before calling.
        ApiUtils.getMallApi().getAllGoodsData(searchText, listSort, currentPage, currentCounter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<AllGoodsListBean>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<List<AllGoodsListBean>> listResponseBean) throws Exception {
                        // The list is not unwrapped or checked for emptiness; the callback decides
                        // whether a page ended the data.
                        allGoodsListCallBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        allGoodsListCallBack.onFailure(throwable);
                    }
                });
    }
}

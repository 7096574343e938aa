/*
 * Runs a live-entry search for a keyword and forwards the response or the error to the callback.
 * The request runs on the IO scheduler and results are delivered on the main thread. Unlike the
 * paged listing, no user token is sent, and the keyword goes to the API as given, with no trimming
 * or empty check.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.mvp.contract.SearchProjectContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchProjectModelImpl implements SearchProjectContract.Model {
    @Override
    public void doSearch(String keyworld, final ApiCallBack<List<LiveBean>> callBack) {
        // The request is only sent when subscribe runs below, and nothing is cached, so every
        // doSearch call sends a new request.
        ApiUtils.getApi().searchLive(keyworld)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                 .subscribe(
                         new Consumer<ResponseBean<List<LiveBean>>>() {
                             @Override
                             public void accept(@NonNull ResponseBean<List<LiveBean>> listResponseBean) throws Exception {
                                 // Results pass through untouched, including an empty response,
                                 // for the callback to interpret.
                                 callBack.onResponse(listResponseBean);
                             }
                         },new Consumer<Throwable>() {
                             @Override
                             public void accept(@NonNull Throwable throwable) throws Exception {
                                 callBack.onFailure(throwable);
                             }
                         }
                 );
    }
}

/*
 * Submits a sign-up form to one of two endpoints chosen by the parent id. The form fields pass
 * through as a map, and the list response or the error goes to an ApiCallBack on the Android main
 * thread. Both branches build the same io-to-main pipeline and differ only in the endpoint called.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.mvp.contract.ChannelsContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ChannelsModelImpl implements ChannelsContract.Model {

    @Override
    public void signUp(Map<String, String> map, final ApiCallBack<List<String>> callBack, int parentId) {
        // Parent id 2 goes to the institution endpoint and 3 to the special endpoint. Any other
        // value sends nothing, so the callback is never called and the caller gets no response.
        switch (parentId) {
            case 2:
                // The map is passed on unchanged, so the caller must fill in every field this
                // endpoint needs.
                ApiUtils.getVipApi().submitInstiution(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBean<List<String>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                            @Override
                            public void onNext(ResponseBean<List<String>> listResponseBean) {
                                callBack.onResponse(listResponseBean);
                            }
                            @Override
                            public void onError(Throwable e) {
                                callBack.onFailure(e);
                            }
                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case 3:
                // This is the same pipeline as the case above, so a change to threading or error
                // handling must be made in both branches.
                ApiUtils.getVipApi().submitSpecial(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBean<List<String>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBean<List<String>> listResponseBean) {
                                callBack.onResponse(listResponseBean);
                            }
                            @Override
                            public void onError(Throwable e) {
                                callBack.onFailure(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            default:
                break;
        }
    }

}

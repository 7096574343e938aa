/*
 * Fetches two things through the shared API and hands each raw ResponseBean to the caller's
 * ApiCallBack: the signed-in user's integralInfo record and the rules list. Both are one-shot
 * RxJava requests that keep no state, and each call starts a fresh subscription. The first request
 * reads the user id from the profile held by ProfileSpUtils, so a profile must already be stored
 * when it runs.
 */
package com.pritedor.lifetree.main.my.mvp.model;

import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegralDetailContract;
import com.pritedor.lifetree.main.my.mvp.contract.IntegrationRuleContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IntegralDetailModelImpl implements IntegralDetailContract.Model, IntegrationRuleContract.Model {

    @Override
    public void loadData(int page, final ApiCallBack<IntegralEntity> callBack) {
        // subscribeOn acts on the upstream wherever it sits in the chain, so the request still
        // runs on the io scheduler while observeOn moves both result and error delivery to the
        // main thread, where the callback may touch views.
        ApiUtils.getApi()
                .integralInfo(ProfileSpUtils.getInstance().getUserProfie().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<IntegralEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<IntegralEntity> listResponseBean) throws Exception {
                        // The ResponseBean is passed on as received; this class never inspects its
                        // status or data.
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any error raised by the request stream lands here instead, so the
                        // callback gets exactly one of onResponse or onFailure per call.
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void loadData(final ApiCallBack<List<IntegralRuleEntity>> callBack) {
        // Unlike the call above, this request takes no user id, so it does not depend on the
        // stored profile.
        ApiUtils.getApi()
                .rules()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<List<IntegralRuleEntity>>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<List<IntegralRuleEntity>> listResponseBean) throws Exception {
                        callBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}

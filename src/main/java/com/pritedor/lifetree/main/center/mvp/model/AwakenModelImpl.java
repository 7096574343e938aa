/*
 * Requests the awaken list for a given type and user id and hands the response bean to an
 * ApiCallBack on the Android main thread. The request itself runs on the io scheduler. Unlike the
 * association models it sends no token from the stored profile; the caller supplies the user id.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.AwakenEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AwakenContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AwakenModelImpl implements AwakenContract.Model {
    @Override
    public void setData(int type, String userId,final ApiCallBack<List<AwakenEntity>> callBack) {
        ApiUtils.getVipApi().getAwaken(type, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<AwakenEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<AwakenEntity>> listResponseBean) {
                        callBack.onResponse(listResponseBean);
                    }

                    // Network and parsing errors both arrive here and go to the callback
                    // unchanged. onComplete does nothing because the single response has already
                    // been delivered.
                    @Override
                    public void onError(Throwable e) {
                    callBack.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

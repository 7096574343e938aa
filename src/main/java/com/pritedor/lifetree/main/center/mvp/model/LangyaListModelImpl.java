/*
 * Fetches the langya list for a user, class, type and get value and passes the response bean to an
 * ApiCallBack on the Android main thread, with the request on the io scheduler. All four values
 * are strings supplied by the caller and sent without change.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.main.center.mvp.contract.LangyaListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LangyaListModelImpl implements LangyaListContract.Model {
    @Override
    public void setData(String userId, String classId, String type, String get, final ApiCallBack<List<LangyaListEntity>> callBack) {
        // No token from the stored profile is added, unlike the association requests; the caller's
        // user id is what identifies the user.
        ApiUtils.getVipApi().getLangyaList(userId, classId, type, get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<LangyaListEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<LangyaListEntity>> listResponseBean) {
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
    }
}

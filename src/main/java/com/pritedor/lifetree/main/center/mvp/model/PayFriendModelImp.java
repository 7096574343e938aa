/*
 * Loads two lists, the VIP pay entries and the class pay entries. Each is a parameterless request
 * on the io scheduler whose response bean goes to an ApiCallBack on the Android main thread. The
 * two methods share no state and may be called in any order.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import android.util.Log;

import com.pritedor.lifetree.main.center.entity.ClassPayEntity;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;
import com.pritedor.lifetree.main.center.mvp.contract.PayFriendContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PayFriendModelImp implements PayFriendContract.Model {

    @Override
    public void getVipList(final ApiCallBack<List<VipPayEntity>> callBack) {

        ApiUtils.getVipApi().getVipList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<VipPayEntity>>>() {
                    // The Disposable is dropped, so this request cannot be cancelled from this
                    // class.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<VipPayEntity>> listResponseBean) {
                        // Logs how many entries the data list holds before handing the bean to the
                        // callback; the class list method does no such logging.
                        Log.i("string", "onnext: "+listResponseBean.getData().size());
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

    @Override
    public void getClassList(final ApiCallBack<List<ClassPayEntity>> callBack) {
        // Same pipeline as getVipList without the logging step; errors from this request reach
        // onFailure unchanged.
        ApiUtils.getVipApi().getClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<ClassPayEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<ClassPayEntity>> listResponseBean) {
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

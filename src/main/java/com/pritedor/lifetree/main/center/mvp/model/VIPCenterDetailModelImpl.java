/*
 * Loads the VIP type list for an id and prepends one blank entry before passing the response on.
 * Here the map runs before observeOn, so the list is rebuilt on the IO thread and only the
 * callbacks run on the main thread.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;
import com.pritedor.lifetree.main.center.mvp.contract.VIPCenterDetailContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP详情页
 */

public class VIPCenterDetailModelImpl implements VIPCenterDetailContract.Model {
    @Override
    public void setData(int id,final ApiCallBack<List<VIPTypeEntity>> apiCallBack) {
        ApiUtils.getVipApi().getVIPType(id).subscribeOn(Schedulers.io())
                .map(new Function<ResponseBean<List<VIPTypeEntity>>, ResponseBean<List<VIPTypeEntity>>>() {
                    @Override
                    public ResponseBean<List<VIPTypeEntity>> apply(@NonNull ResponseBean<List<VIPTypeEntity>> listResponseBean) throws Exception {
                        // The result always has one more item than the server sent: a freshly
                        // constructed VIPTypeEntity at index 0, then the server's items in their
                        // order. For example, three server types become four items with the real
                        // data at indexes 1 to 3, and an empty server list yields a single blank
                        // entry; a null data list makes addAll throw, which ends in onFailure.
                        List<VIPTypeEntity> list = new ArrayList<>();
                        VIPTypeEntity entity = new VIPTypeEntity();
                        list.add(entity);
                        list.addAll(listResponseBean.getData());
                        listResponseBean.setData(list);
                        return listResponseBean;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(

                new Observer<ResponseBean<List<VIPTypeEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<VIPTypeEntity>> listResponseBean) {
                        apiCallBack.onResponse(listResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request and from the list rebuilding both arrive here.
                        apiCallBack.onFailure(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
}

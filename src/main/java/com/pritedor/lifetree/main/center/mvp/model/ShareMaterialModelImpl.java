/*
 * Wraps two VIP API calls that each send the stored user token, and runs both through request,
 * which subscribes on the io scheduler and delivers onResponse or onFailure on the main thread.
 * setData asks for one page of materials with a fixed page size of 20, and justShare sends a
 * string of chosen ids.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ShareMaterialContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.pritedor.lifetree.utils.ProfileSpUtils;

import java.util.List;

/**
 * Model for the paged promotion materials (20 per page) and for sharing the chosen ones.
 */
public class ShareMaterialModelImpl implements ShareMaterialContract.Model {

    @Override
    public void setData(int page, ApiCallBack<List<ShareMaterialEntity>> listener) {
        // The page number goes to the server unchanged, while the size is always the string "20".
        request(ApiUtils.getVipApi().getDistribuyion(page, "20", token()), listener);
    }

    @Override
    public void justShare(String ids, ApiCallBack<ResponseBean> listener) {
        // The raw casts make this call fit the generic signature of request, giving up
        // compile-time type checks for it.
        request((Observable) ApiUtils.getVipApi().justShare(token(), ids), (ApiCallBack) listener);
    }

    private static String token() {
        // Read again on each request, so a changed login takes effect on the next call.
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    private static <T> void request(Observable<ResponseBean<T>> observable, final ApiCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBean<T> responseBean) {
                        // Every server reply goes here whatever its status; only errors raised by
                        // the stream reach onFailure.
                        callBack.onResponse(responseBean);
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

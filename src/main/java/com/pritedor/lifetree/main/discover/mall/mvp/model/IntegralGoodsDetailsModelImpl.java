/*
 * Fetches the details of one goods item by id, attaching the stored user token, and reports the
 * ResponseBean or the error to an ApiCallBack on the Android main thread.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsDetailsContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IntegralGoodsDetailsModelImpl implements IntegralGoodsDetailsContract.Model {
    @Override
    public void getGoodsDetails(String id, final ApiCallBack<GoodsInfoBean> callBack) {
        // The token is read from the ProfileSpUtils profile at the moment of the call, so the
        // request uses whatever profile is stored then. Calling observeOn before subscribeOn still
        // works: subscribeOn moves the source onto the io scheduler wherever it sits in the chain,
        // while observeOn makes both Consumers run on the main thread.
        ApiUtils.getMallApi().getGoodsInfoData(id, ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<GoodsInfoBean>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<GoodsInfoBean> goodsInfoBeanResponseBean) throws Exception {
                        callBack.onResponse(goodsInfoBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}

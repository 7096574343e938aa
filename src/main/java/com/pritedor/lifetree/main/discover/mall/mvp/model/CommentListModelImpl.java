/*
 * Model that requests a product's comment list from the mall API with the product id and token
 * supplied by the caller. The network work runs on the RxJava IO scheduler, and the response or
 * error reaches the ApiCallBack on the Android main thread.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.model;

import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.CommentListContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentListModelImpl implements CommentListContract.Model {

    @Override
    public void getCommentListData(String proId, String token, ApiCallBack<List<CommentListBean>> commentListBeanCallBack) {
        // The call does not block: the IO scheduler runs the request and observeOn brings both
        // consumers back to the main thread, so the callback can update views directly.
        ApiUtils.getMallApi().getCommentListData(proId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<List<CommentListBean>>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<List<CommentListBean>> listResponseBean) throws Exception {
                        commentListBeanCallBack.onResponse(listResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        commentListBeanCallBack.onFailure(throwable);
                    }
                });
    }
}

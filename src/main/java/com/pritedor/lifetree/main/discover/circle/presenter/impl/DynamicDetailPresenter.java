/*
 * Sends like and comment requests for one record and reports the outcome to the attached detail
 * view. Each method shows a progress dialog, runs the request on the io scheduler and handles the
 * response on the main thread. It then calls the view's success callback only when the status is
 * 1, and otherwise toasts the server message. Transport failures arrive in onFailed, which also
 * dismisses the dialog and toasts. With no view attached, no request is made.
 */
package com.pritedor.lifetree.main.discover.circle.presenter.impl;

import com.pritedor.lifetree.main.discover.circle.bean.LikeBean;
import com.pritedor.lifetree.main.discover.circle.presenter.IDynamicDetailPresenter;
import com.pritedor.lifetree.main.discover.circle.view.IDynamicDetailView;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DynamicDetailPresenter extends BasePresenter<IDynamicDetailView> implements IDynamicDetailPresenter {
    public DynamicDetailPresenter(IDynamicDetailView view) {
        attach(view);
    }

    @Override
    public void doLike(String rcdId) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().doLike(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<LikeBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<LikeBean> likeBeanResponseBean) {
                            // The view is checked again because it may have been detached while
                            // the request was in flight.
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == likeBeanResponseBean.getStatus()) {
                                    getView().doLike();
                                } else {
                                    getView().toast(likeBeanResponseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().toast(msg);
                                getView().dismissProgressDialog();
                            }
                        }
                    });
        }
    }


    @Override
    public void doComment(final String rcdId, String replyId, String content) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().comment(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), rcdId, replyId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean>() {
                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (1 == responseBean.getStatus()) {
                                    getView().doComment();
                                } else {
                                    getView().toast(responseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(msg);
                            }
                        }
                    });
        }
    }
}

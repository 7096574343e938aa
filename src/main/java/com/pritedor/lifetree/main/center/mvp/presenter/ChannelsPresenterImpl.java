/*
 * Handles two submissions for the attached view: signUp hands the form map and type to the model
 * and reports through a callback, while submitGroup calls the API directly with RxJava. Both
 * return at once when no view is attached and show a progress dialog before sending. On every
 * success or failure they dismiss the dialog and toast the server text. Each callback checks
 * getView() again, because the view may have detached while the request was in flight. A
 * successful signUp closes the view; submitGroup moves on to the answer step only when the
 * response status is 1.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.ChannelsEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ChannelsContract;
import com.pritedor.lifetree.main.center.mvp.model.ChannelsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @Description: 频道申请的Presenter实现
 */
public class ChannelsPresenterImpl extends MvpBasePresenter<ChannelsContract.View>
        implements ChannelsContract.Presenter {
    ChannelsContract.Model model = new ChannelsModelImpl();

    @Override
    public void signUp(Map<String, String> map, int type) {
        if (getView() != null) {
            getView().showProgressDialog("提交中");
            model.signUp(map, new ApiCallBack<List<String>>() {
                @Override
                protected void onSuccess(List<String> responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        // destroy() runs only on success, so after a failure the form stays open
                        // for another try.
                        getView().destroy();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            }, type);
        }
    }

    @Override
    public void submitGroup(Map<String, String> map, int type) {
        if (getView() != null) {
            getView().showProgressDialog("提交中...");
            // The request runs on the io scheduler and its result is delivered on the Android main
            // thread, so the callbacks below can touch the view directly.
            ApiUtils.getVipApi().submitApplications(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<ChannelsEntity>>() {
                        @Override
                        public void onSuccess(ResponseBean<ChannelsEntity> channelsEntityResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(channelsEntityResponseBean.getMsg());
                                // Status 1 leads to the answer step, and the view gets the video
                                // source, the record id and tid from the data; any other status
                                // only shows the message. getData() and getVideo() are read
                                // without null checks, so a status-1 reply must carry both.
                                if (1 == channelsEntityResponseBean.getStatus()) {
                                    getView().goAnswer(channelsEntityResponseBean.getData().getVideo().getVide_src(),
                                            channelsEntityResponseBean.getData().getId(), channelsEntityResponseBean.getData().getTid());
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

/*
 * Backs a payment screen: it loads the VIP plans and the class list through the model and checks a
 * phone number with the VIP API. Each list load has its own first-load flag, so the first load of
 * each list shows the full loading view and later ones the lighter load indicator. detectionPhone
 * shows a progress dialog, closes it on any answer, then starts, toasts or asks for confirmation
 * depending on the code returned. Callbacks act only while a view is attached.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.util.Log;

import com.pritedor.lifetree.main.center.entity.CheckPhoneEntity;
import com.pritedor.lifetree.main.center.entity.ClassPayEntity;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;
import com.pritedor.lifetree.main.center.mvp.contract.PayFriendContract;
import com.pritedor.lifetree.main.center.mvp.model.PayFriendModelImp;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PayFriendPresenterImpl extends MvpBasePresenter<PayFriendContract.View>
        implements PayFriendContract.Presenter {

    PayFriendContract.Model model;
    /**
     * Controls getVipList's indicator and is cleared only by a successful VIP list load.
     */
    private boolean isFirst = true;
    /**
     * Plays the same role for getClassList. It is kept separate so that loading one list does not
     * change which indicator the other uses.
     */
    private boolean isFirstC = true;

    public PayFriendPresenterImpl() {
        this.model = new PayFriendModelImp();
    }

    /**
     * Loads the VIP plans and hands them to the view's getVipList. On failure the flag stays set,
     * so a retry again shows the full loading view.
     */
    @Override
    public void getVipList() {
        if (getView() != null) {
            if (isFirst)
                getView().showLoadingView(true);
            else
                getView().load(true);
            model.getVipList(new ApiCallBack<List<VipPayEntity>>() {
                @Override
                protected void onSuccess(List<VipPayEntity> responseData, String message) {
                    if (getView() != null) {
                        if (isFirst) {
                            Log.i("1111", "onSuccess: 11111");
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        isFirst = false;
                        getView().getVipList(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        if (isFirst) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * Mirrors getVipList for the class list, using isFirstC in place of isFirst.
     */
    @Override
    public void getClassList() {
        if (getView() != null) {
            if (isFirstC)
                getView().showLoadingView(true);
            else
                getView().load(true);
            model.getClassList(new ApiCallBack<List<ClassPayEntity>>() {
                @Override
                protected void onSuccess(List<ClassPayEntity> responseData, String message) {
                    if (getView() != null) {
                        if (isFirstC) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        isFirstC = false;
                        getView().getClassList(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        if (isFirstC) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * Checks the phone number with the user's token from the stored profile. The dialog opens only
     * when a view is attached, and each callback path that reaches the view dismisses it first.
     */
    @Override
    public void detectionPhone(String phoneNum) {
        if (getView() != null) {
            getView().showProgressDialog("加载中...");
            ApiUtils.getVipApi().detectionPhone(phoneNum, ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<CheckPhoneEntity>>() {
                        @Override
                        public void onSuccess(ResponseBean<CheckPhoneEntity> checkPhoneEntityResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                // The code is read from the data inside the response, while the
                                // text shown comes from the response's own message. For example,
                                // data code 10000 calls doStart, 10001 toasts the message, and any
                                // other code, including null, shows the message in a confirmation
                                // dialog.
                                if ("10000".equals(checkPhoneEntityResponseBean.getData().getCode())) {
                                    getView().doStart();
                                }else if ("10001".equals(checkPhoneEntityResponseBean.getData().getCode())){
                                    getView().toast(checkPhoneEntityResponseBean.getMsg());
                                } else {
                                    getView().showSureDialog(checkPhoneEntityResponseBean.getMsg());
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

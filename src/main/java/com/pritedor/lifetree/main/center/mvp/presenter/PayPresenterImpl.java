/*
 * Submits payments through the VIP API using the token from the stored profile: JustPay places a
 * purchase and payForFriend requests payment data. Each shows a progress dialog, then on the main
 * thread closes it. When payType is 1 it hands the result to the view's weichat methods; for any
 * other value it calls appilyPay. Failures close the dialog and toast the message, and nothing
 * happens when no view is attached at call time.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.VipBuyEntity;
import com.pritedor.lifetree.main.center.mvp.contract.PayContract;
import com.pritedor.lifetree.main.my.entity.WXPayBean;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayPresenterImpl extends MvpBasePresenter<PayContract.View>
        implements PayContract.Presenter {


    /**
     * Sends the order fields in map to buyNow. For example, payType 2 skips the response data and
     * goes straight to appilyPay.
     */
    @Override
    public void JustPay(Map<String, String> map, final int payType) {
        if (getView() != null) {
            getView().showProgressDialog("提交中...");
            ApiUtils.getVipApi().buyNow(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<VipBuyEntity>>() {
                        @Override
                        public void onSuccess(ResponseBean<VipBuyEntity> vipBuyEntityResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                // For payType 1, the event type and object id come from the
                                // response, but the price is read from getView().getPrice() when
                                // the result arrives, so the view must still hold it then.
                                if (payType == 1) {
                                    VipBuyEntity vipBuyEntity = vipBuyEntityResponseBean.getData();
                                    getView().weichatPay(vipBuyEntity.getEvent_type(), getView().getPrice(), vipBuyEntity.getObject_id());
                                }else {
                                    getView().appilyPay();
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

    /**
     * Sends the map to payForFiend. With payType 1 the whole returned payment bean goes to
     * weichatPayFriend; with any other value the data is ignored and appilyPay runs.
     */
    @Override
    public void payForFriend(Map<String, String> map,final int payType) {
        if (getView() != null) {
            getView().showProgressDialog("获取支付信息...");
            ApiUtils.getVipApi().payForFiend(ProfileSpUtils.getInstance().getUserProfie().getUser_token(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<ResponseBean<WXPayBean>>() {
                        @Override
                        public void onSuccess(ResponseBean<WXPayBean> wxPayBeanResponseBean) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                if (payType == 1) {
                                    getView().weichatPayFriend(wxPayBeanResponseBean.getData());
                                }else {
                                    getView().appilyPay();
                                }
                            }
                        }

                        // The error code is not used, and the view sees only the message.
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

/*
 * Backs the promotion summary screen. loadData fetches the totals and pushes the user count, order
 * count and commission figures from the response to the view. goWithdraw opens the withdrawal
 * screen only for accounts that the model reports as bound to WeChat.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.activity.my_balance.BalanceWithdrawActivity;
import com.pritedor.lifetree.main.my.entity.MyTwitterEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterContract;
import com.pritedor.lifetree.main.my.mvp.model.MyTwitterModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class MyTwitterPresenterImpl extends MvpBasePresenter<MyTwitterContract.View> implements MyTwitterContract.Presenter {

    private MyTwitterModelImpl mModel = new MyTwitterModelImpl();

    @Override
    public void loadData() {
        // Errors only produce a toast, so the view keeps whatever totals it showed before.
        mModel.loadData(new ApiCallBack<MyTwitterEntity>() {
            @Override
            protected void onSuccess(MyTwitterEntity responseData, String message) {
                if (getView() != null) {
                    getView().setUserTotal(responseData.getLowLvl_user_total());
                    getView().setOrderTotal(responseData.getLowLvl_order_total());
                    getView().setCommissionTotal(responseData.getCommission_total());
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                }
            }
        });
    }

    @Override
    public void goWithdraw() {
        if (getView() == null) { return; }
        // The bind state is read from the model with no network request here.
        boolean bindWeChat = mModel.isBindWeChat();
        if (bindWeChat) {
            if (getView() != null) {
                getView().startActivity(BalanceWithdrawActivity.class);
            }
        } else {
            // Unbound accounts get a toast and no screen is started.
            getView().toast("请先绑定微信账号");
        }
    }

}

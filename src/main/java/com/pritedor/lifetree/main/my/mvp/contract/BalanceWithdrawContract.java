/*
 * Declares the withdrawal screen's roles. The View exposes the entered and available amounts and
 * toggles the submit button, and the Presenter checks and submits. The Model reads the stored
 * WeChat nickname and posts the amount through an untyped ApiCallBack.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class BalanceWithdrawContract {
    public interface View extends BaseTreeView {
        String getWithdrawalMoney();
        void setBtnEnable(boolean enable);
        void setWithdrawalMoney(String money);
        void setWXAccount(String wxAccount);
        void setUserfulMoney(String money);
        void setAmountAvailable(String money);
        String getUserfulMoney();
        void withdrawalCompleted();
    }

    public interface Model {
        String getWxAccount();

        /**
         * BalanceWithdrawModelImpl sends money exactly as given, so any parsing or range check has
         * to happen before this call.
         */
        void withdrawal(String money,ApiCallBack apiCallBack);
    }

    public interface Presenter {
        void initData();
        void checkWithdrawal();
        void allWithdrawals();
        void withdrawal();
    }
}

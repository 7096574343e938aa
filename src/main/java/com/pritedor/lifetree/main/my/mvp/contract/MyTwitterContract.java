/*
 * Declares the contract for the MyTwitter summary screen. The Model loads a MyTwitterEntity and
 * reports whether WeChat is bound, and the Presenter fills the View's three totals as strings or
 * routes it to withdrawal.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.MyTwitterEntity;
import com.pritedor.lifetree.network.ApiCallBack;

public class MyTwitterContract {
    public interface View extends BaseTreeView {
        void setUserTotal(String s);

        void setOrderTotal(String s);

        void setCommissionTotal(String s);

        void goWithdraw();
    }

    public interface Model {
        void loadData(ApiCallBack<MyTwitterEntity> apiCallBack);

        boolean isBindWeChat();
    }

    public interface Presenter {
        void goWithdraw();

        void loadData();
    }
}

/*
 * Declares the balance screen's View, Model and Presenter roles as nested interfaces. The
 * Presenter asks the Model for the stored WeChat state and a BalanceEntity loaded through an
 * ApiCallBack. It pushes the resulting amounts into the View's string setters, and the View
 * supplies the IWXAPI handle that binding needs.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.BalanceEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class BalanceContract {
    public interface View extends BaseTreeView {
        void setType(String type);
        void setWechat(String wechat);
        void setAlready_withdraw_amt(String already_withdraw_amt);
        void setUseful_amt(String use_amt);
        void setCommision_amt_total(String commision_amt_total);
        void goWithdraw(String useDate);
        String getUsefulMoney();
        IWXAPI getWxapi();
    }

    public interface Model {
        /**
         * BalanceDetialsModelImpl answers this from the locally cached profile only, with no
         * network call.
         */
        boolean isBindWeChat();
        String getWxAccount();
        void loadData(ApiCallBack<BalanceEntity> apiCallBack);
    }

    public interface Presenter {
        //执行一些初始化操作
        void initData();
        void loadData();
        /**去提现*/
        void withdraw();
        /**去绑定微信*/
        void weChatBind();
    }
}

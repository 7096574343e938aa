/*
 * Contract for a payment screen. The Model declares no methods, and the Presenter pays for the
 * user or for a friend from a parameter map and an integer type. The View exposes the price and
 * the weichatPay, weichatPayFriend and appilyPay hooks.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.WXPayBean;

import java.util.Map;

public class PayContract {
    public interface Model {
    }

    public interface Presenter {
        void JustPay(Map<String, String> params, int type);

        void payForFriend(Map<String, String> params, int type);
    }

    public interface View extends BaseTreeView {

        String getPrice();

        void weichatPay(String appId,String partnerId,String nonceStr);

        void weichatPayFriend(WXPayBean wxPayBean);

        void appilyPay();
    }
}

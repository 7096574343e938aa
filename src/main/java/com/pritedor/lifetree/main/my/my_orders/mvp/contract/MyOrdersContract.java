/*
 * Splits the my-orders list into three roles: a Mosby loading/content/error View fed with a List
 * of MyOrderBean; a Presenter for paged loading, confirming receipt and cancelling; and a Model
 * that calls the server with the token and the order id or paging values that the View supplies.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.contract;

import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class MyOrdersContract {
    public interface View extends MvpLceView<List<MyOrderBean>> {
        String getToken();

        String getOrderId();

        String getType();

        String getCurrentPage();

        String getShowCount();

        void addDate(List<MyOrderBean> myOrderBeanList);

        void confirmReceivingSuccess(String msg);

        void confirmReceivingFailure(String msg);

        void cancelOrderSuccess(String msg);

        void cancelOrderFailure(String msg);

    }


    public interface Presenter {
        void confirmReceiving();

        void cancelOrder();

        void loadData(boolean isRefresh);

    }


    public interface Model {
        /**
         * Paging values and type are passed as strings, exactly as the View returns them.
         */
        void loadData(String token, String currentPage, String showCount, String type, ApiCallBack<List<MyOrderBean>> callBack);

        void confirmReceiving(String token, String orderId, ApiCallBack callBack);

        void cancelOrder(String token, String orderId, ApiCallBack callBack);

    }


}

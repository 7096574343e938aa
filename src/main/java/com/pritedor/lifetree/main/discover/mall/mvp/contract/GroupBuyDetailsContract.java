/*
 * Contract for group-buy details: getGroupBuyDetailsData loads the details using the View's
 * product id and token and passes them to setData. createOrder sends the View's token, goods type
 * and goods param to the Model, and the created order and a message come back through
 * createOrderSuccess.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyDetailsBean;
import com.pritedor.lifetree.network.ApiCallBack;

public class GroupBuyDetailsContract {

    public interface View extends BaseTreeView {
        String getProId();

        String getToken();

        void setData(GroupBuyDetailsBean data);

        String getGoods_type();

        String getGoods_param();

        void createOrderSuccess(CreateOrderBean orderBean, String message);
    }

    public interface Model {
        void getGroupBuyDetailsData(String proId, String token, ApiCallBack<GroupBuyDetailsBean> callBack);

        void createOrder(String token, String goods_type, String goods_param, ApiCallBack<CreateOrderBean> callBack);
    }

    public interface Presenter {
        void getGroupBuyDetailsData();

        void createOrder();
    }
}

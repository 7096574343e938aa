/*
 * Contract for a goods detail view with three actions, each started by a no-argument presenter
 * call that gathers its inputs from View getters. Loading goods info needs the product id and
 * token, and adding to the cart also needs the attribute key and count. Creating an order needs
 * the token, goods type and goods param. Results return through setData, addShopCart with a
 * message, and createOrderSuccess.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.network.ApiCallBack;

public class GoodsFragmentContract {

    public interface View extends BaseTreeView{
        String getProId();

        String getToken();

        void setData(GoodsInfoBean data);

        void addShopCart(String errMsg);

        String getGoodsCount();

        String getAttrKey();

        String getGoods_type();

        String getGoods_param();

        void createOrderSuccess(CreateOrderBean orderBean,String errMsg);

    }

    public interface Model{
        void loadData(String proId, String token, ApiCallBack<GoodsInfoBean> callBack);

        void addShopCart(String proId, String token,  String attrKey, String goodsCount, ApiCallBack callBack);

        void createOder(String token, String goods_type, String goods_param, ApiCallBack<CreateOrderBean> callBack);
    }

    public interface Presenter {
        void loadData();

        void addShopCart();

        void createOrder();
    }
}

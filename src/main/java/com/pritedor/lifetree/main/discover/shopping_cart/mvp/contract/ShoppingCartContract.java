/*
 * MVP contract for the cart screen. Every Model method takes its inputs as arguments: token,
 * paging strings, item ids, goods type and param, and the cart flag. The View exposes getters for
 * those same inputs, which lets the no-argument Presenter methods fetch them from the View.
 * Results come back through two list callbacks, a load failure message, a delete success message,
 * and an order callback carrying the created order bean.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class ShoppingCartContract {

    public interface Model {
        /**
         * Page and count are strings and go to the API unchanged.
         */
        void loadData(String token, String page, String count, ApiCallBack<List<ShoppingCartBean>> callback);

        void deleteCart(String token, String ids, ApiCallBack callback);

        void createOrder(String token, String goodsType, String goodsParam, String IsCart, ApiCallBack<CreateOrderBean> callback);
    }

    public interface View extends BaseTreeView {
        void setData(List<ShoppingCartBean> shoppingCartBeanList);

        void addData(List<ShoppingCartBean> shoppingCartBeanList);

        void loadDataFailure(String errMsg);

        void deleteCartSuccess(String msg);

        void caretOrderSuccess(CreateOrderBean bean, String msg);

        String getToken();

        String getCurrentPage();

        String getShowCount();

        String getCartGoodsId();

        String getGoods_type();

        String getGoods_param();

        String getIsCart();
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        void deleteCart();

        void createOrder();
    }
}

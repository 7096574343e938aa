/*
 * Contract for a paged group-buy list with a banner and direct ordering. The presenter pages
 * through the Model using the View's current page and show count, and delivers further pages
 * through addData. It fetches banner items as FocusBean reported via onUpDataBannerResult, and
 * places orders from the View's token, goods type and param, with separate success and failure
 * callbacks.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class GroupBuyListContract {

    public interface View extends MvpLceView<List<GroupBuyListBean>> {
        String getCurrentPage();

        String getShowCount();

        String getGoods_type();

        String getGoods_param();

        String getToken();

        void onUpDataBannerResult(boolean pullToRefresh, List<FocusBean> focusBeanList, String message);

        void addData(List<GroupBuyListBean> data);

        void createOrderSuccess(CreateOrderBean orderBean, String message);

        void createOrderFailure(String message);
    }

    public interface Model {
        void loadData(String currentPage, String showCount, ApiCallBack<List<GroupBuyListBean>> callBack);

        void createOrder(String token, String goods_type, String goods_param, ApiCallBack<CreateOrderBean> callBack);
    }

    public interface Presenter {
        void loadData(boolean isRefresh);

        void getBannerData();

        void createOrder();
    }
}

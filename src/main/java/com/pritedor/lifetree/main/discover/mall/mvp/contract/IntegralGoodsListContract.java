package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class IntegralGoodsListContract {

    /**
     * Adds a three-argument showError next to MvpLceView's own, carrying an extra copyHistory
     * flag.
     */
    public interface View extends MvpLceView<List<IntegralGoods>> {

        /**
         * 显示Error
         *
         * @param pullToRefresh
         * @param copyHistory
         * @param message
         */
        void showError(boolean pullToRefresh, boolean copyHistory, String message);

        /**
         * 加载更多的回调
         *
         * @param list
         */
        void upDateAdd(List<IntegralGoods> list);

        /**
         * Page and page size are strings, matching the page and pageNum parameters of the model.
         */
        String getPager();

        String getCurrentCounter();
    }

    public interface Model {

        /**
         * 积分商城商品列表数据请求
         *
         * @param page                          当前页码
         * @param pageNum                       每页显示数量
         * @param integralGoodsListBeanCallBack 请求回调
         */
        void getIntegralGoodsList(String page, String pageNum, ApiCallBack<List<IntegralGoods>> integralGoodsListBeanCallBack);
    }

    /**
     * The second flag is named loadMore here, while the matching method in ChangeListContract
     * names it copyHistory.
     */
    public interface Presenter {

        /**
         * 加载数据
         *
         * @param pullToRefresh 下拉刷新
         * @param loadMore      加载更多
         */
        void loadData(boolean pullToRefresh, boolean loadMore);
    }
}

/*
 * Contract for the mall home page: the presenter loads goods pages from the Model using the View's
 * page and per-page values and hands further pages to upDateAdd. It separately fetches banner
 * items, which are reported through onUpDataBannerResult together with the pull-to-refresh flag
 * and an error message.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class MallHomeContract {

    public interface View extends MvpLceView<List<AllGoodsListBean>> {
        String getPager();

        String getCurrentCounter();

        void onUpDataBannerResult(boolean pullToRefresh, List<FocusBean> focusBeans, String errMsg);

        void upDateAdd(List<AllGoodsListBean> result);
    }

    public interface Model {
        void getHomeGoodsList(String page, String pageNum,
                              ApiCallBack<List<AllGoodsListBean>> allGoodsListCallBack);
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        void getBannerData();
    }
}

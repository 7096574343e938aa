/*
 * Contract for a searchable, sortable goods list: loadData(isRefresh) on the presenter takes the
 * search text, sort key, page and per-page count from the View and passes all four to the Model as
 * strings, with results reaching the View through its LCE methods or upDateAdd.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class GoodsListContract {

    public interface View extends MvpLceView<List<AllGoodsListBean>> {
        void upDateAdd(List<AllGoodsListBean> result);

        String getPager();

        String getCurrentCounter();

        String getSearchText();

        String getListSort();
    }

    public interface Model {
        void loadData(String searchText, String listSort, String currentPage, String currentCounter, ApiCallBack<List<AllGoodsListBean>> callBack);
    }

    public interface Presenter {
        void loadData(boolean isRefresh);
    }
}

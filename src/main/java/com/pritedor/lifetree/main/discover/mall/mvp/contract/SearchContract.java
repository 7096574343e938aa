/*
 * Deprecated contract for a paged search list whose Model returns raw lists directly from getData
 * and exposes an error flag, with the presenter driving loadData and loadMore and the View
 * reporting load-more failure, completion or end.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SearchContract {

    public interface View extends MvpLceView<Model> {
        void loadMoreFail();

        void loadMoreComplete();

        void loadMoreEnd();

        int getCurrentCounter();

        void upDate(List result);
        // 加载更多数据
        void upDateAdd(List result);
    }

    public interface Model {
        ArrayList getData(int page, int pageSize, int type);

        boolean getDataErr();
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        void loadMore();

    }
}

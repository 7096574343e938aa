/*
 * Contract for searching projects with a local history: the View supplies the search text and a
 * database session, and the Model runs the search and returns LiveBean results through a callback.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.db.dao.DaoSession;
import com.pritedor.lifetree.main.center.entity.HistoryEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class SearchProjectContract {
    public interface Model{
        void doSearch(String content, ApiCallBack<List<LiveBean>> callback);
    }

    public interface Presenter{
        void getHistory();

        void doSearch();
    }
    public interface View extends BaseTreeView{
        void saveHistory(String words);

        void setHistory(List<HistoryEntity> history);

        /**
         * The View hands out the DaoSession and also saves and shows history, so history storage
         * sits behind the View, not the Model.
         */
        DaoSession getDaoSession();

        String getSearchContent();

        void upDate(List<LiveBean> uskData);
    }
}

/*
 * Runs a text search of live items and builds the search-history list for the view. doSearch
 * checks the entered text, records it in history, then shows the model's results behind a progress
 * dialog; getHistory reads the stored rows from the view's DAO session and converts each one into
 * the history entity type the view displays.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.db.bean.HistoryEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.mvp.contract.SearchProjectContract;
import com.pritedor.lifetree.main.center.mvp.model.SearchProjectModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜索项目实现层
 */
public class SearchProjectPresenterImpl extends MvpBasePresenter<SearchProjectContract.View> implements SearchProjectContract.Presenter {
    private SearchProjectModelImpl mModel = new SearchProjectModelImpl();

    @Override
    public void doSearch() {
        if (getView() != null) {
            String searchContent = getView().getSearchContent();
            // Empty or null text only shows a toast; no history is saved and no request is sent.
            if (TextUtils.isEmpty(searchContent)) {
                getView().toast("请输入搜索内容");
                return;
            }
            getView().showProgressDialog("搜索中...");
            // History is saved before the request goes out, so a search that fails is still
            // recorded.
            getView().saveHistory(searchContent);
            mModel.doSearch(searchContent, new ApiCallBack<List<LiveBean>>() {
                @Override
                protected void onSuccess(List<LiveBean> responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().upDate(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null){
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }

    @Override
    public void getHistory() {
        if (getView() != null) {
            // Rows are copied out of the DAO's loadAll result before being converted into the
            // view's own HistoryEntity type.
            List<HistoryEntity> list = new ArrayList<>();
            list.addAll(getView().getDaoSession().getHistoryEntityDao().loadAll());
            List<com.pritedor.lifetree.main.center.entity.HistoryEntity> list1 = new ArrayList<>();
            // Walks the loaded rows from last to first, so the view receives them in the reverse
            // of the order loadAll returned.
            for (int i = list.size() - 1; i >= 0; i--) {
                list1.add(new com.pritedor.lifetree.main.center.entity.HistoryEntity(list.get(i).getMessage(), converterDate(list.get(i).getDate())));
            }
            getView().setHistory(list1);
        }
    }
    private String converterDate(Date d) {
        return "";
    }
}

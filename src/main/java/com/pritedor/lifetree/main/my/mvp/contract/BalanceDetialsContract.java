/*
 * Declares a paged list contract for balance history. The View is a Mosby load-content-error view
 * over a list of BalanceDetialsEntity, upDateAdd appends a later page, and the Model fetches one
 * page number at a time through a callback.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class BalanceDetialsContract {
    public interface View extends MvpLceView<List<BalanceDetialsEntity>> {
        void upDateAdd(List<BalanceDetialsEntity> models);
    }

    public interface Model {
        void loadData(int page,ApiCallBack<List<BalanceDetialsEntity>> apiCallBack);
    }

    public interface Presenter {
        boolean isLoading();
        void loadData(boolean pullToRefresh);
    }
}

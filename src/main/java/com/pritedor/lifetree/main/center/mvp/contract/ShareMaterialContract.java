/*
 * Contract for a paged share-material list. The Model loads entries by an integer id and shares
 * one by a string id, returning a ResponseBean. The View adds progress dialogs, toasts and a
 * load-all flag to Mosby's loading-content-error view.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ResponseBean;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class ShareMaterialContract {
    public interface Model {
        void setData(int id, ApiCallBack<List<ShareMaterialEntity>> listener);
        void justShare(String id, ApiCallBack<ResponseBean> listener);
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        boolean isLoading();
        /**
         * Takes only the entry id; the Model's version adds the callback that delivers the
         * ResponseBean.
         */
        void justShare(String id);
    }

    public interface View extends MvpLceView<List<ShareMaterialEntity>> {
        void upDateAdd(List<ShareMaterialEntity> newData);

        void isLoadAll(boolean hasNext);

        void showProgressDialog(String msg);

        void dismissProgressDialog();

        void startActivity();

        void toast(String msg);
    }
}

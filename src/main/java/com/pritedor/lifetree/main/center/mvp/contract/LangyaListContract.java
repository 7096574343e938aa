/*
 * Contract for a paged Langya list: page and page size travel as strings from the Presenter to the
 * Model, and results come back as LangyaListEntity items for the View.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class LangyaListContract {
    public interface Model{
        void setData(String id, String type,String page,String pageSize,ApiCallBack<List<LangyaListEntity>> listener);
    }

    public interface Presenter{
        /**
         * The first parameter is named params here but id in the matching Model method.
         */
        void setData(String params,String type,String page,String pageSize);

        boolean isLoading();
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void showContent();

        void showError();

        void setData(List<LangyaListEntity> data);

        void load(boolean isLoad);


    }
}

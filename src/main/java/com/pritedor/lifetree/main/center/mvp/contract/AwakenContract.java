/*
 * Contract for a paged awaken list. The Presenter takes the same page number and id as the Model,
 * whose callback yields AwakenEntity items for the View's setData. The View's loading, content and
 * error methods are declared here, not inherited.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.AwakenEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class AwakenContract {
    public interface Model{
        void setData(int page,String id,ApiCallBack<List<AwakenEntity>> listener);
    }

    public interface Presenter{
        void setData(int page,String id);
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void showContent();

        void showError();

        void setData(List<AwakenEntity> data);

        void load(boolean isLoad);


    }
}

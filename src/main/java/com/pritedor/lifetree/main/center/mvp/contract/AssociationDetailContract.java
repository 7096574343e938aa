/*
 * Contract for one association's detail screen. The Presenter's setData takes the id the Model
 * needs, and the View declares its own loading, content and error methods rather than extending
 * Mosby's loading-content-error view.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.network.ApiCallBack;

public class AssociationDetailContract {
    public interface Model{
        void setData(String id,ApiCallBack<AssociationDetailEntity> listener);
    }

    public interface Presenter{
        void setData(String id);
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void showContent();

        void showError();

        void setData(AssociationDetailEntity data);

        void load(boolean isLoad);


    }
}

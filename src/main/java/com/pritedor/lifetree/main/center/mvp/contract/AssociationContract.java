/*
 * Contract for a paged association list with deletion: the Model loads by an integer id but
 * deletes by a string id, and the View shows results through Mosby's loading-content-error cycle.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.main.center.entity.AssociationEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class AssociationContract {
    public interface Model {
        void setData(int id, ApiCallBack<List<AssociationEntity>> listener);
        void delete(String id, ApiCallBack<Object> listener);
    }

    public interface Presenter {
        void delete(String id);
        /**
         * Has the same signature as the inherited MvpLceView.loadData(boolean pullToRefresh).
         */
        void loadData(boolean pullToRefresh);

        boolean isLoading();

    }

    public interface View extends MvpLceView<List<AssociationEntity>>{
        void upDateAdd(List<AssociationEntity> newData);

        void showProgress(boolean aBoolean);

        void isLoadAll(boolean hasNext);

        void toast(String msg);

        void moveItem();
    }
}

/*
 * Contract for a VIP detail screen. The Presenter's setData takes the integer id the Model needs,
 * and VIPTypeEntity items reach the View's setData, next to its own loading, content and error
 * methods.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class VIPCenterDetailContract {
    public interface Model{

        void setData(int id,ApiCallBack<List<VIPTypeEntity>> listener);
    }

    public interface Presenter{
        void setData(int id);
    }

    public interface View extends BaseTreeView{
        void showLoadingView(boolean pullToRefresh);

        void showContent();

        void showError();

        void setData(List<VIPTypeEntity> data);

        void load(boolean isLoad);
    }
}

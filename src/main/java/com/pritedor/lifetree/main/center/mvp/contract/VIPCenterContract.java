/*
 * Contract for a VIP center list: the Presenter's getData takes no input and the Model returns
 * VipEntity items through a callback, with the View declaring its own loading, content and error
 * states.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class VIPCenterContract {
    public interface Model{
        void getData(ApiCallBack<List<VipEntity>> callBack);
    }

    public interface Presenter{
        void getData();
    }

    public interface View extends BaseTreeView{

        void load(boolean isLoad);

        void setData(List<VipEntity> data);

        void showContent();

        void showLoading(boolean pullToRefresh);

        void showError();
    }
}

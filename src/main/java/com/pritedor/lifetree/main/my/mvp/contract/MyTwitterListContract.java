/*
 * Declares one paged list contract shared by members and orders. The View's getType reports which
 * kind is shown, and the Model has a separate page loader for TwitterMemberEntity and
 * TwitterOrderEntity. Because the View works on List<?>, the element type is not checked at
 * compile time.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.main.my.entity.TwitterMemberEntity;
import com.pritedor.lifetree.main.my.entity.TwitterOrderEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class MyTwitterListContract {
    public interface Model {
        void loadDataForMember(int page, ApiCallBack<List<TwitterMemberEntity>> apiCallBack);

        void loadDataForOrder(int page, ApiCallBack<List<TwitterOrderEntity>> apiCallBack);
    }

    public interface Presenter {
        boolean isLoading();

        void loadData(boolean pullToRefresh);
    }

    public interface View extends MvpLceView<List<?>> {
        void upDateAdd(List<?> model);
        int getType();
    }
}

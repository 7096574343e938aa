/*
 * Declares a paged contract for integral details. The View is a Mosby load-content-error view over
 * one IntegralEntity per page, upDateAdd handles later pages, and the Model fetches by page
 * number.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

public class IntegralDetailContract {
    public interface View extends MvpLceView<IntegralEntity> {
        void upDateAdd(IntegralEntity data);
    }

    public interface Model {
        void loadData(int page, ApiCallBack<IntegralEntity> apiCallBack);
    }

    public interface Presenter {
        boolean isLoading();
        //获取数据
        void loadData(boolean pullToRefresh);
    }
}

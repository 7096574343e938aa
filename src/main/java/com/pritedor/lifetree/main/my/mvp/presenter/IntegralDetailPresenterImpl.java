/*
 * Loads the points-detail list page by page. A pull-to-refresh replaces the view's data with page
 * 1, and a load-more appends the next page. The isLoading flag, exposed through isLoading(), lets
 * the view avoid starting a second load while one is already in flight.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.entity.IntegralEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegralDetailContract;
import com.pritedor.lifetree.main.my.mvp.model.IntegralDetailModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class IntegralDetailPresenterImpl extends MvpBasePresenter<IntegralDetailContract.View> implements IntegralDetailContract.Presenter {

    /**
     * Holds the 1-based page of the last request. For example, it is 1 after a refresh, a
     * load-more makes it 2, and if that load fails it returns to 1.
     */
    private int page = 1;

    private boolean isLoading;

    private IntegralDetailModelImpl mModel = new IntegralDetailModelImpl();

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        // A refresh resets to page 1, and any other load pre-increments to the next page. The page
        // moves before the request is made, and a failed load-more moves it back.
        page = pullToRefresh ? 1 : ++page;
        isLoading = true;
        mModel.loadData(page, new ApiCallBack<IntegralEntity>() {
            @Override
            protected void onSuccess(IntegralEntity responseData, String message) {
                if (getView() != null) {
                    if (pullToRefresh) {
                        getView().setData(responseData);
                    } else {
                        getView().upDateAdd(responseData);
                    }
                }
                // The flag is cleared after the view update, so a view that checks isLoading()
                // inside setData or upDateAdd still sees true.
                isLoading = false;
            }

            @Override
            protected void onFailure(String error) {
                isLoading = false;
                if (!pullToRefresh) { page--; }
                if (getView() != null) { getView().showError(new Throwable(error), pullToRefresh);}
            }
        });
    }

}

/*
 * Pages the balance-detail list for its view: a pull-to-refresh reloads page 1 and replaces the
 * list, while a load-more fetches the next page and appends it. The page counter is advanced
 * before the request and rolled back when a load-more fails, so a retry asks for the same page
 * again. isLoading is exposed so the view can avoid starting a second load while one is in flight.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceDetialsContract;
import com.pritedor.lifetree.main.my.mvp.model.BalanceDetialsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class BalanceDetialsPresenterImpl extends MvpBasePresenter<BalanceDetialsContract.View> implements BalanceDetialsContract.Presenter {
    private BalanceDetialsModelImpl mModel = new BalanceDetialsModelImpl();
    /**
     * Last requested page, starting at 1 after a refresh; advanced before each load-more.
     */
    private int page;
    /**
     * Set before every request and cleared in both callbacks, so it stays true only while a call
     * is outstanding.
     */
    private boolean isLoading;
    private boolean isLoadAll;

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        // Example: after a refresh page is 1; a load-more makes it 2, and a failure at 2 sets it
        // back to 1.
        if (pullToRefresh) page = 1;
        else page++;
        isLoading = true;
        mModel.loadData(page, new ApiCallBack<List<BalanceDetialsEntity>>() {
            @Override
            protected void onSuccess(List<BalanceDetialsEntity> responseData, String message) {
                isLoading = false;
                if (getView() != null) {
                    if (pullToRefresh) getView().setData(responseData);
                    else {
                        getView().upDateAdd(responseData);
                        // An empty page after the first load-more marks the end; page 1 never sets
                        // this flag, since the refresh branch skips it.
                        isLoadAll = page > 1 && responseData.size() == 0;
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                isLoading = false;
                // A refresh needs no rollback because it always resets page to 1.
                if (!pullToRefresh) page--;
                if (getView() != null) {
                    getView().showError(new Throwable(error), pullToRefresh);
                }
            }
        });
    }
}

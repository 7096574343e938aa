/*
 * Marked deprecated. Serves search results of the type fixed at construction, calling
 * SearchModlImpl synchronously with no callbacks. loadData always starts again from counter 0 with
 * a limit of 10. loadMore compares the view's current counter against a limit of 20 to decide
 * whether to end, append or fail.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.SearchContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.SearchModlImpl;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;

@Deprecated
public class SearchPresenterImpl extends MvpBasePresenter<SearchContract.View>
        implements SearchContract.Presenter {

    private int mCurrentCounter = 0;
    private int mTOTAL_COUNTER = 20;
    private SearchContract.Model mModel = new SearchModlImpl();

    /**
     * Set once in the constructor and passed to every model query.
     */
    private int mType;

    public SearchPresenterImpl(int Type) {
        this.mType = Type;
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        mCurrentCounter = 0;
        // Both counter fields are overwritten on every call, so their initial values never reach
        // the model.
        mTOTAL_COUNTER = 10;
        ArrayList listDataItem = mModel.getData(mCurrentCounter, mTOTAL_COUNTER, mType);
        if (getView() != null) {
            getView().upDate(listDataItem);
        }
    }

    @Override
    public void loadMore() {

        mCurrentCounter = getView().getCurrentCounter();
        mTOTAL_COUNTER = 20;
        // For example, a view counter of 20 or more ends loading, while a counter of 15 lets
        // getDataErr decide between appending and reporting failure.
        if (mCurrentCounter >= mTOTAL_COUNTER) {
            if (getView() != null) {
                getView().loadMoreEnd();
            }
        } else {
            if (mModel.getDataErr()) {
                ArrayList listDataItem = mModel.getData(mCurrentCounter, mTOTAL_COUNTER, mType);
                if (getView() != null) {
                    getView().upDateAdd(listDataItem);
                    mCurrentCounter = getView().getCurrentCounter();
                    getView().loadMoreComplete();
                }
            } else {
                if (getView() != null) {
                    getView().loadMoreFail();
                }
            }
        }
    }
}

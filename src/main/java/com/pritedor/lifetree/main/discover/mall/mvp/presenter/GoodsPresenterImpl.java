/*
 * Loads pages of a searchable, sortable goods list into the view. The view supplies the search
 * text, sort order, pager and counter on each call.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.GoodsListModlImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class GoodsPresenterImpl extends MvpBasePresenter<GoodsListContract.View> implements GoodsListContract.Presenter {
    /**
     * Typed as the contract interface, so a different GoodsListContract.Model can be used here
     * without touching the callbacks.
     */
    private GoodsListContract.Model mModel = new GoodsListModlImpl();

    /**
     * When pullToRefresh is true the list is replaced through setData; when it is false the page
     * goes to upDateAdd. A failure is wrapped in a Throwable and passed to showError with false as
     * the second argument.
     */
    @Override
    public void loadData(final boolean pullToRefresh) {
        if (getView() != null) {
            mModel.loadData(getView().getSearchText(), getView().getListSort(), getView().getPager(), getView().getCurrentCounter(), new ApiCallBack<List<AllGoodsListBean>>() {

                @Override
                protected void onSuccess(List<AllGoodsListBean> responseData, String message) {
                    if (getView() != null) {
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        }else{
                            getView().upDateAdd(responseData);
                        }
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().showError(new Throwable(error),false);
                    }
                }

            });

        }
    }
}

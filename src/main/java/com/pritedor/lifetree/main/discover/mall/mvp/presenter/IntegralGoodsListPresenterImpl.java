/*
 * Loads pages of integral goods through IntegralGoodsListModelImpl, using the pager and counter
 * values the view supplies. The result replaces the view's list or extends it, depending on
 * whether the load was a refresh.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.IntegralGoodsListModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class IntegralGoodsListPresenterImpl extends MvpBasePresenter<IntegralGoodsListContract.View> implements IntegralGoodsListContract.Presenter {
    private IntegralGoodsListModelImpl mIntegralGoodsListModel = new IntegralGoodsListModelImpl();

    @Override
    public void loadData(final boolean pullToRefresh, final boolean isErr) {

        if (getView() != null) {
            // The view is asked for its pager and current counter only while it is attached; with
            // no view the call does nothing.
            mIntegralGoodsListModel.getIntegralGoodsList(getView().getPager(),
                    getView().getCurrentCounter(),
                    new ApiCallBack<List<IntegralGoods>>() {
                        @Override
                        protected void onSuccess(List<IntegralGoods> responseData, String message) {
                            if (getView() != null){
                                // Refresh results replace the list via setData, and other results
                                // are appended via upDateAdd.
                                if (pullToRefresh){
                                    getView().setData(responseData);
                                }else {
                                    getView().upDateAdd(responseData);
                                }

                            }
                        }

                        @Override
                        protected void onFailure(String error) {
                            if (getView() != null){
                                // Both flags are passed back untouched along with the error text,
                                // leaving the view to decide how to present the failure for each
                                // kind of load.
                                getView().showError(pullToRefresh,isErr,error);
                            }
                        }
                    });
        }
    }
}

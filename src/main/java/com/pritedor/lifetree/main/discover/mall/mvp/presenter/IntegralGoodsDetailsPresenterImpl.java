/*
 * Loads the details of one integral goods item by id through IntegralGoodsDetailsModelImpl and
 * reports the outcome to the attached view.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.IntegralGoodsDetailsContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.IntegralGoodsDetailsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class IntegralGoodsDetailsPresenterImpl extends MvpBasePresenter<IntegralGoodsDetailsContract.View> implements IntegralGoodsDetailsContract.Presenter {

    private IntegralGoodsDetailsModelImpl mIntegralGoodsDetailsModel = new IntegralGoodsDetailsModelImpl();

    @Override
    public void getGoodsDetails(String goods_id) {
        // No view check happens before the request; only the callbacks test for an attached view.
        mIntegralGoodsDetailsModel.getGoodsDetails(goods_id, new ApiCallBack<GoodsInfoBean>() {
            @Override
            protected void onSuccess(GoodsInfoBean responseData, String message) {
                if (getView() != null){
                    // The progress dialog is dismissed first on both paths, so progress stops
                    // whether the load succeeds or fails.
                    getView().dismissProgressDialog();
                    getView().getGoodsDetailsOnSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    getView().dismissProgressDialog();
                    // The error text is passed to the view unchanged.
                    getView().getGoodsDetailsOnFaile(error);
                }
            }
        });
    }
}

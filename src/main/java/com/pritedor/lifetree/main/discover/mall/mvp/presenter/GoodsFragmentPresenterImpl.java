/*
 * Serves the goods detail fragment with three requests through GoodsFragmentModelImpl: loading the
 * goods info, adding the item to the shopping cart and creating an order. Every input, such as the
 * product id, token, attribute key, count and order parameters, is read from the attached view at
 * call time. All three failure paths dismiss the view's progress dialog and show the error as a
 * toast, while the success paths leave the dialog alone.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GoodsFragmentContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.GoodsFragmentModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class GoodsFragmentPresenterImpl extends MvpBasePresenter<GoodsFragmentContract.View> implements GoodsFragmentContract.Presenter {
    /**
     * Created once with the presenter and shared by all three requests.
     */
    GoodsFragmentModelImpl mGoodsFragmentModel= new GoodsFragmentModelImpl();

    /**
     * If the view has detached before the reply arrives, neither setData nor the dialog dismissal
     * runs.
     */
    @Override
    public void loadData() {
        if (getView() != null) {
            mGoodsFragmentModel.loadData(getView().getProId(), getView().getToken(), new ApiCallBack<GoodsInfoBean>() {

                @Override
                protected void onSuccess(GoodsInfoBean responseData, String message) {
                    if (getView() != null) {
                        getView().setData(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }

            });

        }
    }

    /**
     * On success, only the server message is forwarded to the view; the response data passed to
     * the raw ApiCallBack is ignored.
     */
    @Override
    public void addShopCart() {
        if (getView() != null) {
            mGoodsFragmentModel.addShopCart(getView().getToken(), getView().getProId(), getView().getAttrKey(), getView().getGoodsCount(), new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().addShopCart(message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * goods_type and goods_param come from the view and go unchanged to the model's createOder. On
     * success, the view receives both the CreateOrderBean and the message.
     */
    @Override
    public void createOrder() {
        if (getView() != null) {
            mGoodsFragmentModel.createOder(getView().getToken(), getView().getGoods_type(), getView().getGoods_param(), new ApiCallBack<CreateOrderBean>() {
                @Override
                protected void onSuccess(CreateOrderBean responseData, String message) {
                    if (getView() != null) {
                        getView().createOrderSuccess(responseData,message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }
}

/*
 * Presenter for the order list: it loads a page of orders and sends confirm-receipt and cancel
 * requests through the model. Each request takes the token, and any paging, type or order id, from
 * the view at the moment it is sent. Each callback checks that the view is still attached before
 * reporting back. Every action has its own success and failure methods on the view.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.presenter;

import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.main.my.my_orders.mvp.contract.MyOrdersContract;
import com.pritedor.lifetree.main.my.my_orders.mvp.model.MyOrdersModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

/**
 * Description: 我的订单
 */
public class MyOrdersPresenterImpl extends MvpBasePresenter<MyOrdersContract.View> implements MyOrdersContract.Presenter {

    /**
     * Typed as the contract interface, but the constructor always builds a MyOrdersModelImpl.
     */
    private MyOrdersContract.Model mModel;

    public MyOrdersPresenterImpl() {
        mModel = new MyOrdersModelImpl();
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        if (getView() != null) {
            // Page number, page size and type all come from the view; the presenter keeps no
            // paging state of its own.
            mModel.loadData(getView().getToken(), getView().getCurrentPage(), getView()
                    .getShowCount(), getView().getType(), new ApiCallBack<List<MyOrderBean>>() {
                @Override
                protected void onSuccess(List<MyOrderBean> responseData, String message) {
                    if (getView() != null) {
                        // A refresh replaces the shown list with the returned orders, for example
                        // page 1 after a pull. Any other load appends the orders to what is
                        // already shown.
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        } else {
                            getView().addDate(responseData);
                        }
                    }
                }

                @Override
                protected void onFailure(String message) {
                    if (getView() != null) {
                        // The error text is wrapped in a Throwable to fit showError. The flag
                        // passed is false whatever pullToRefresh was.
                        getView().showError(new Throwable(message), false);
                    }
                }
            });
        }
    }

    @Override
    public void confirmReceiving() {
        if (getView() != null) {
            // The order id is read from the view, so the view must point at the target order
            // before this is called.
            mModel.confirmReceiving(getView().getToken(), getView().getOrderId(), new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().confirmReceivingSuccess(message);
                    }
                }

                @Override
                protected void onFailure(String message) {
                    if (getView() != null) {
                        getView().confirmReceivingFailure(message);
                    }
                }
            });
        }
    }

    @Override
    public void cancelOrder() {
        if (getView() != null) {
            mModel.cancelOrder(getView().getToken(), getView().getOrderId(), new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().cancelOrderSuccess(message);
                    }
                }

                @Override
                protected void onFailure(String message) {
                    if (getView() != null) {
                        getView().cancelOrderFailure(message);
                    }
                }
            });
        }
    }
}

/*
 * Fetches an address list through getDefAddress and submits an order through SubmitOrderModelImpl,
 * forwarding each response to the attached view. The two calls are independent, and submitOrder
 * takes the goods id, count and address id as strings.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.SubmitOrderContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.SubmitOrderModelImpl;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class SubmitOrderPresenterImpl extends MvpBasePresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {

    private final SubmitOrderModelImpl mSubmitOrderModel = new SubmitOrderModelImpl();

    @Override
    public void getDefAddress() {
        mSubmitOrderModel.getDefAddress(new ApiCallBack<List<Address>>() {
            @Override
            protected void onSuccess(List<Address> responseData, String message) {
                if (getView() != null){
                    // An empty list is reported as a failure with an empty message; otherwise only
                    // the first address is used, so with three addresses the other two are
                    // ignored.
                    if (responseData.size() == 0){
                        getView().getAddressFailure("");
                    }else {
                        getView().getAddressSecc(responseData.get(0));
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    // Errors from the request arrive here with their own text, unlike the
                    // empty-list case above.
                    getView().getAddressFailure(error);
                }
            }
        });
    }

    @Override
    public void submitOrder(String goods_id, String goods_count, String address_id) {
        mSubmitOrderModel.submitOrder(goods_id, goods_count, address_id, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView() != null){
                    // The response body is ignored; only the server's message reaches the view.
                    getView().submitOrderSecc(message);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    getView().submitOrderFail(error);
                }
            }
        });
    }
}

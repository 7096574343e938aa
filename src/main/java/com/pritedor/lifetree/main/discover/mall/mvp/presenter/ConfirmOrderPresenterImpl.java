/*
 * Fetches the default address for the order confirmation view, taking both the token and the
 * default flag from the view. It passes the resulting address list to onDefAddressSuccess, or the
 * error message to onDefAddressFailure.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.mvp.contract.ConfirmOrderContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.ConfirmOrderModelImpl;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class ConfirmOrderPresenterImpl extends MvpBasePresenter<ConfirmOrderContract.View> implements ConfirmOrderContract.Presenter {

    private ConfirmOrderModelImpl mConfirmOrderModel= new ConfirmOrderModelImpl();

    /**
     * Does nothing if no view is attached. Each callback checks getView() again because the view
     * can detach before the response arrives, and a result that comes in after that is discarded.
     */
    @Override
    public void getDefaultAddress() {
        if (getView()!=null){
            mConfirmOrderModel.getDefaultAddress(getView().getToken(), getView().getIs_default(), new ApiCallBack<List<Address>>() {
                @Override
                protected void onSuccess(List<Address> responseData, String message) {
                    if (getView()!=null){
                        getView().onDefAddressSuccess(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().onDefAddressFailure(error);
                    }
                }
            });
        }
    }
}

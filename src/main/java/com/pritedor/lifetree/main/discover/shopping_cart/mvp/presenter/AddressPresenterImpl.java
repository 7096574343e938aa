/*
 * Drives the address list screen. It loads all saved addresses and applies two edits to a single
 * address chosen by its id string: deleting it or marking it as the default. A load shows content,
 * then passes on a non-empty list or switches the view to its empty state. A failed load is
 * reported as an error, with the pull-to-refresh flag passed through. Both edits pass only the
 * server's message or error to onEditSuccess or onEditFaile. Every callback checks getView()
 * first, because the view may have detached while the request was pending.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddressContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.model.AddressModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class AddressPresenterImpl extends MvpBasePresenter<AddressContract.View> implements AddressContract.Presenter {
    private AddressModelImpl mAddressModel = new AddressModelImpl();

    @Override
    public void loadData(final boolean pullToRefresh) {
        mAddressModel.getAddress(new ApiCallBack<List<Address>>() {
            @Override
            protected void onSuccess(List<Address> responseData, String message) {
                if (getView() != null){
                    getView().showContent();
                    // A null list and an empty list are treated the same way: both show the empty
                    // view. So upData only ever receives at least one address.
                    if (responseData != null && responseData.size() > 0){
                        getView().upData(responseData);
                    }else
                        getView().setEmView();
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    // The error string is wrapped in a Throwable because showError takes one, and
                    // the caller's pullToRefresh value is forwarded unchanged.
                    getView().showError(new Throwable(error),pullToRefresh);
                }
            }
        });
    }

    @Override
    public void deleteAddress(String id) {
        mAddressModel.deleteAddress(id, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView()!=null){
                    // The returned data is ignored; the view gets only the server message, and
                    // setDefault below reports the same way.
                    getView().onEditSuccess(message);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().onEditFaile(error);
                }
            }
        });
    }

    @Override
    public void setDefault(String id) {
        mAddressModel.setDefault(id, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView()!=null){
                    getView().onEditSuccess(message);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView()!=null){
                    getView().onEditFaile(error);
                }
            }
        });
    }
}

/*
 * Turns a submitted address form into a model request and reports the outcome to the attached
 * view. A single flag decides whether the address is created or an existing one is updated. Both
 * branches then react the same way. On success they close the progress dialog, show the server
 * message and call addOnSuccess. On failure they close the dialog and show the error. The view may
 * detach while the request runs, so every callback checks getView() before using it.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.presenter;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract.AddAddressContract;
import com.pritedor.lifetree.main.discover.shopping_cart.mvp.model.AddAddressModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class AddAddressPresenterImpl extends MvpBasePresenter<AddAddressContract.View> implements AddAddressContract.Presenter {
    /**
     * One model instance per presenter, reused for every add or update request.
     */
    private AddAddressModelImpl mAddAddressModel = new AddAddressModelImpl();

    @Override
    public void addAddress(Address address, final boolean isAdd) {
        // true sends the address to addAddress and false sends it to upAddress. The view cannot
        // tell which path ran, because both report through the same three calls.
        if (isAdd){
            mAddAddressModel.addAddress(address, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView()!=null){
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        getView().addOnSuccess();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().dismissProgressDialog();
                        // Failure reports through toastThreadSafe, while success uses toast; the
                        // same pairing is used in the update branch below.
                        getView().toastThreadSafe(error);
                    }
                }
            });
        }else {
            mAddAddressModel.upAddress(address, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView()!=null){
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        getView().addOnSuccess();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().dismissProgressDialog();
                        getView().toastThreadSafe(error);
                    }
                }
            });
        }
    }
}

/*
 * Contract for fetching the default address: the presenter reads the token and is_default flag
 * from the View and hands them to the Model, then reports onDefAddressSuccess with the address
 * list or onDefAddressFailure with a message.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class ConfirmOrderContract {

    public interface View extends BaseTreeView{
        String getToken();

        String getIs_default();

        void onDefAddressSuccess(List<Address> addressList);

        void onDefAddressFailure(String errMsg);
    }

    public interface Model{
        void getDefaultAddress(String token, String is_default, ApiCallBack<List<Address>> callBack);
    }

    public interface Presenter{
        void getDefaultAddress();
    }
}

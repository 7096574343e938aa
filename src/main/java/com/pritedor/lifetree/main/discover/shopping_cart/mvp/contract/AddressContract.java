/*
 * MVP contract for the address list. The Model loads the list, deletes by id and sets a default by
 * id, all through callbacks. The View is a Mosby load-content-error view that receives the list,
 * an empty state, and edit success or failure messages. The Presenter drives loading with a
 * pull-to-refresh flag, plus delete and set-default.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class AddressContract {

    public interface Model {
        void getAddress(ApiCallBack<List<Address>> callback);

        void deleteAddress(String id, ApiCallBack callback);

        void setDefault(String id, ApiCallBack callback);
    }

    public interface View extends MvpLceView<Model> {
        void upData(List<Address> list);

        void setEmView();

        void onEditSuccess(String msg);

        void onEditFaile(String msg);
    }

    public interface Presenter {
        void loadData(boolean pullToRefresh);

        void deleteAddress(String id);

        void setDefault(String id);
    }

}

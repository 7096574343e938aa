/*
 * MVP contract for saving an address. The Model sends create or update requests that report
 * through a callback. The View is told when saving succeeds, and the Presenter takes the address
 * plus a boolean flag.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;

public class AddAddressContract {

    public interface Model {
        void addAddress(Address entity, ApiCallBack callback);

        void upAddress(Address entity, ApiCallBack callback);

    }

    public interface View extends BaseTreeView {
        void addOnSuccess();
    }

    public interface Presenter {
        void addAddress(Address entity, boolean is);
    }

}

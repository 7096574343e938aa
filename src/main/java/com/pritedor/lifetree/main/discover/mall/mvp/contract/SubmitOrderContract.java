/*
 * Contract for submitting an order: the presenter asks the Model for the default address and
 * reports a single Address or a failure message to the View. It submits the token, address id and
 * remark, and reports success or failure text.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.Address;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public class SubmitOrderContract {

    public interface Model {
        void getDefAddress(ApiCallBack<List<Address>> apiCallBack);
        String submitOrder(String token, String addressId, String RemarkInfo, ApiCallBack apiCallBack);
    }

    public interface View extends MvpView {
        void getAddressSecc(Address result);

        void getAddressFailure(String msg);

        void submitOrderSecc(String msg);

        // 参数为失败信息
        void submitOrderFail(String msg);


    }

    public interface Presenter {
        void getDefAddress();

        void submitOrder(String token, String addressId, String RemarkInfo);
    }
}

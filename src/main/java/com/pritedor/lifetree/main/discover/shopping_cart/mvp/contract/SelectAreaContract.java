/*
 * MVP contract for choosing areas. The Model queries areas for a code plus two integer selectors,
 * and the View receives an area list or an error message. The Presenter's getProvince starts a
 * lookup by code and returns a boolean.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.mvp.contract;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.AreaInfo;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;

public class SelectAreaContract {

    public interface Model {
        void getAreaInfo(String codeId, int typeid, int childid, ApiCallBack callback);
    }

    public interface View extends MvpLceView<Model> {
        void LoadAreaData(List<AreaInfo> list);

        void showErr(String msg);
    }

    public interface Presenter {

        boolean getProvince(String codeId);
    }

}

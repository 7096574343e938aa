/*
 * Contract for a list of order goods that can be paged and deleted. The presenter takes the page
 * and per-page values from the View through getPager and getCurrentCounter, and asks the Model for
 * a page or for a batch deletion. Results come back through the LCE methods, upDateAdd, showError
 * and delOrderListItemResult.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.contract;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.ArrayList;
import java.util.List;

public class ChangeListContract {

    public interface View extends MvpLceView<List<IntegralChangeOrderGoods>> {

        // 加载成功后的数据更新操作
        void upDateAdd(List<IntegralChangeOrderGoods> list);

        String getPager();

        String getCurrentCounter();

        // 加载失败的数据显示操作
        void showError(boolean pullToRefresh, boolean copyHistory, String message);

        // 删除操作
        void delOrderListItemResult(boolean pullToRefresh, List<IntegralChangeOrderGoods> list,
                                              String errMsg);
    }

    public interface Model {
        // 获取网络数据操作
        void getOrderData(String page, String pageNum, ApiCallBack<List<IntegralChangeOrderGoods>> callBack);

        // 数据删除操作
        void delOrderListItem(ArrayList<String> order_id, ApiCallBack callBack);
    }

    public interface Presenter {
        // 加载数据操作
        void loadData(boolean pullToRefresh, boolean copyHistory);

        // 删除数据操作
        void delOrderListItem(List<IntegralChangeOrderGoods> mDelList);
    }
}

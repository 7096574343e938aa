/*
 * Drives an order list screen: it pages order data from ChangeListModeImpl into the attached view
 * and deletes the orders the user has ticked. The paging values and the tick state live in the
 * view and in its IntegralChangeOrderGoods items, and the presenter reads them on each call
 * instead of storing them. Every callback checks getView() again, because the view may detach
 * while a request is running, and in that case the result is dropped.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.ChangeListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.ChangeListModeImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChangeListPresenterImpl extends MvpBasePresenter<ChangeListContract.View> implements ChangeListContract.Presenter {

    private ChangeListModeImpl mChangeListMode= new ChangeListModeImpl();


    /**
     * Collects the ids of the checked items; for example, A checked, B unchecked and C checked
     * sends [A, C]. If nothing is checked, no request is made and the view gets false, a null list
     * and a fixed prompt message. A null orders list throws a NullPointerException at
     * orders.size().
     */
    @Override
    public void delOrderListItem(final List<IntegralChangeOrderGoods> orders) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            IntegralChangeOrderGoods integralChangeOrderGoods = orders.get(i);
            if (integralChangeOrderGoods.isCheck()){
                strings.add(integralChangeOrderGoods.getId());
            }
        }

        if (strings.size() == 0){
            if (getView()!=null){
                getView().delOrderListItemResult(false,null,"还没有选择要删除的订单");
            }
        }else{
            mChangeListMode.delOrderListItem(strings,new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    // After a successful delete, the view receives the unchecked items as its new
                    // list, which is [B] in the example above. The check flags are read again at
                    // this point, so the result follows their state when the response arrives.
                    ArrayList<IntegralChangeOrderGoods> integralChangeOrderGoodses = new ArrayList<>();
                    if (getView()!=null){
                        for (int i = 0; i < orders.size(); i++) {
                            IntegralChangeOrderGoods integralChangeOrderGoods = orders.get(i);
                            if (!integralChangeOrderGoods.isCheck()){
                                integralChangeOrderGoodses.add(integralChangeOrderGoods);
                            }
                        }

                        getView().delOrderListItemResult(true,integralChangeOrderGoodses,message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().delOrderListItemResult(false,null,error);
                    }
                }
            });
        }

    }

    /**
     * pullToRefresh decides whether a loaded page goes to setData or to upDateAdd, and isFirst is
     * used only when passing a failure to showError. The pager and counter are read from the view
     * at call time, and no request is made if no view is attached.
     */
    @Override
    public void loadData(final boolean pullToRefresh, final boolean isFirst) {
        if (getView() != null) {
            mChangeListMode.getOrderData(getView().getPager(), getView().getCurrentCounter(), new ApiCallBack<List<IntegralChangeOrderGoods>>() {
                @Override
                protected void onSuccess(List<IntegralChangeOrderGoods> responseData, String message) {
                    if (getView()!=null){
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        } else {
                            getView().upDateAdd(responseData);
                        }
                    }

                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().showError(pullToRefresh,isFirst, error);
                    }
                }
            });
        }
    }
}

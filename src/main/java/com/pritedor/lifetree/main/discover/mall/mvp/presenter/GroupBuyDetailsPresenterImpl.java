/*
 * Backs the group-buy detail view. getGroupBuyDetailsData loads the details for the product id and
 * token that the view supplies, and createOrder submits an order built from the view's token,
 * goods_type and goods_param. Results go to setData or to createOrderSuccess, and both failure
 * paths only show the error as a toast. The view is checked before each request and again in each
 * callback, so a detached view either stops the request or causes the response to be dropped.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyDetailsBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyDetailsContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.GroupBuyDetailsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class GroupBuyDetailsPresenterImpl extends MvpBasePresenter<GroupBuyDetailsContract.View> implements GroupBuyDetailsContract.Presenter {
    private GroupBuyDetailsModelImpl mGroupBuyDetailsModel= new GroupBuyDetailsModelImpl();

    @Override
    public void getGroupBuyDetailsData() {
        if (getView()!=null){
            mGroupBuyDetailsModel.getGroupBuyDetailsData(getView().getProId(), getView().getToken(), new ApiCallBack<GroupBuyDetailsBean>() {
                @Override
                protected void onSuccess(GroupBuyDetailsBean responseData, String message) {
                    if (getView()!=null){
                        getView().setData(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * On failure, only a toast is shown. On success, the view receives the CreateOrderBean
     * together with the server message.
     */
    @Override
    public void createOrder() {
        if (getView()!=null){
            mGroupBuyDetailsModel.createOrder(getView().getToken(), getView().getGoods_type(), getView().getGoods_param(), new ApiCallBack<CreateOrderBean>() {
                @Override
                protected void onSuccess(CreateOrderBean responseData, String message) {
                    if (getView()!=null){
                        getView().createOrderSuccess(responseData,message);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView()!=null){
                        getView().toast(error);
                    }
                }
            });
        }
    }
}

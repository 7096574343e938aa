/*
 * Presents a paged group-buy list, a banner list and order creation to a view attached through
 * Mosby's MvpBasePresenter. The list and order calls read their request arguments from the
 * attached view and pass them to a GroupBuyListModelImpl with an ApiCallBack, which routes the
 * result back to the view. The banner call goes straight to the community API through RxJava.
 * Every callback checks getView() again, so a response that arrives after the view detaches is
 * dropped.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.GroupBuyListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.GroupBuyListModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupBuyListPresenterImpl extends MvpBasePresenter<GroupBuyListContract.View> implements GroupBuyListContract.Presenter {
    /**
     * One model instance is created with the presenter and shared by loadData and createOrder.
     */
    private GroupBuyListModelImpl mGroupBuyListModel = new GroupBuyListModelImpl();


    @Override
    public void loadData(final boolean pullToRefresh) {
        // The page number and page size come from the view, so nothing is requested while no view
        // is attached.
        if (getView() != null) {
            mGroupBuyListModel.loadData(getView().getCurrentPage(),
                    getView().getShowCount(),
                    new ApiCallBack<List<GroupBuyListBean>>() {
                        @Override
                        protected void onSuccess(List<GroupBuyListBean> responseData, String message) {
                            if (getView() != null) {
                                // A pull-to-refresh replaces the shown list through setData, and
                                // any other load appends through addData.
                                if (pullToRefresh) {
                                    getView().setData(responseData);
                                } else {
                                    getView().addData(responseData);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(String error) {
                            if (getView() != null) {
                                // Failures always pass false as the second argument, whatever
                                // pullToRefresh was.
                                getView().showError(new Throwable(error), false);
                            }
                        }
                    });
        }
    }

    @Override
    public void createOrder() {
        if (getView() != null) {
            // Token, goods type and goods parameters are read from the view when the call is made,
            // so the view must hold them before createOrder is called.
            mGroupBuyListModel.createOrder(getView().getToken(),
                    getView().getGoods_type(),
                    getView().getGoods_param(),
                    new ApiCallBack<CreateOrderBean>(){

                        @Override
                        protected void onSuccess(CreateOrderBean responseData, String message) {
                            if (getView() != null){
                                getView().createOrderSuccess(responseData, message);
                            }
                        }

                        @Override
                        protected void onFailure(String error) {
                            if (getView() != null){
                                getView().createOrderFailure(error);
                            }
                        }
                    });
        }
    }

    @Override
    public void getBannerData() {
        // No view check guards the subscription itself; the request runs on the io scheduler and
        // results arrive on the Android main thread.
        ApiUtils.getCommunityApi()
                .getFocus("5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<FocusBean>>() {
                    @Override
                    public void onSuccess(List<FocusBean> focusBeen) {
                        if (getView() != null){
                            // Success passes an empty message, while failure passes a null list
                            // together with the server message.
                            getView().onUpDataBannerResult(true,focusBeen,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null){
                            getView().onUpDataBannerResult(false,null,msg);
                        }
                    }
                });
    }


}

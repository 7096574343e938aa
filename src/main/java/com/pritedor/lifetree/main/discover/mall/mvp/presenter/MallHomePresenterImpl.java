/*
 * Drives the mall home screen: a paged goods list fetched through MallHomeModelImpl and a banner
 * list fetched directly from the community API with RxJava. The list request takes its page and
 * counter from the attached view. Its result replaces the list on refresh and is appended
 * otherwise. Both flows report back only if a view is still attached when the response arrives.
 */
package com.pritedor.lifetree.main.discover.mall.mvp.presenter;

import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.MallHomeContract;
import com.pritedor.lifetree.main.discover.mall.mvp.model.MallHomeModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MallHomePresenterImpl extends MvpBasePresenter<MallHomeContract.View> implements MallHomeContract.Presenter {
    /**
     * Created with the presenter and used only by loadData.
     */
    private MallHomeModelImpl mMallHomeModel = new MallHomeModelImpl();

    @Override
    public void loadData(final boolean pullToRefresh) {
        if (getView() != null) {
            mMallHomeModel.getHomeGoodsList(getView().getPager(),
                    getView().getCurrentCounter(),
                    new ApiCallBack<List<AllGoodsListBean>>() {
                        @Override
                        protected void onSuccess(List<AllGoodsListBean> responseData, String message) {
                            if (getView() != null) {
                                // The final pullToRefresh captured by the callback decides here
                                // between replacing the list with setData and appending with
                                // upDateAdd.
                                if (pullToRefresh) {
                                    getView().setData(responseData);
                                } else {
                                    getView().upDateAdd(responseData);
                                }
                            }
                        }

                        @Override
                        protected void onFailure(String error) {
                            if (getView() != null) {
                                // The error text is wrapped in a Throwable, with pullToRefresh
                                // passed through.
                                getView().showError(new Throwable(error), pullToRefresh);
                            }
                        }
                    });
        }
    }

    @Override
    public void getBannerData() {
        // Subscribes on the io scheduler and observes on the Android main thread, so the view
        // methods below run on the UI thread; no view check guards the subscription itself.
        ApiUtils.getCommunityApi()
                .getFocus("5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<FocusBean>>() {
                    @Override
                    public void onSuccess(List<FocusBean> focusBeen) {
                        if (getView() != null) {
                            // Success sends an empty message string and failure sends a null list
                            // plus the server message, so the view must check the boolean before
                            // using the list.
                            getView().onUpDataBannerResult(true, focusBeen, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView() != null) {
                            getView().onUpDataBannerResult(false, null, msg);
                        }
                    }
                });
    }
}

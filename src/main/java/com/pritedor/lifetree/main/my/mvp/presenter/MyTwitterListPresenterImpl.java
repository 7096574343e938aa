/*
 * Loads one of two paged lists, chosen by getView().getType(): 0 loads order entries and 1 loads
 * member entries. Paging works as in the points-detail presenter. A refresh resets to page 1 and
 * replaces the data, a load-more moves to the next page and appends, and a failed load-more steps
 * the page back. isLoading is set before the request and cleared first thing in each callback.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.entity.TwitterMemberEntity;
import com.pritedor.lifetree.main.my.entity.TwitterOrderEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyTwitterListContract;
import com.pritedor.lifetree.main.my.mvp.model.MyTwitterModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class MyTwitterListPresenterImpl extends MvpBasePresenter<MyTwitterListContract.View> implements MyTwitterListContract.Presenter {

    private int page = 1;

    private MyTwitterListContract.Model mModel = new MyTwitterModelImpl();

    private boolean isLoading;

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        // The page moves before the view check, for example from 2 to 3 on a load-more, while a
        // refresh always lands on 1.
        page = pullToRefresh ? 1 : ++page;
        if (getView() == null) { return; }
        final int type = getView().getType();
        isLoading = true;
        // Any type other than 0 or 1 sends no request.
        if (type == 0) {
            mModel.loadDataForOrder(page, new ApiCallBack<List<TwitterOrderEntity>>() {
                @Override
                protected void onSuccess(List<TwitterOrderEntity> responseData, String message) {
                    isLoading = false;
                    if (getView() != null) {
                        if (pullToRefresh) {
                            // setData and upDateAdd receive the order list here and the member
                            // list in the other branch, depending on the type.
                            getView().setData(responseData);
                        } else {
                            getView().upDateAdd(responseData);
                        }
                    }
                }

                @Override
                protected void onFailure(String error) {
                    isLoading = false;
                    if (!pullToRefresh) page--;
                    if (getView() != null) {
                        getView().showError(new Throwable(error), pullToRefresh);
                    }
                }
            });
        } else if (type == 1) {
            mModel.loadDataForMember(page, new ApiCallBack<List<TwitterMemberEntity>>() {
                @Override
                protected void onSuccess(List<TwitterMemberEntity> responseData, String message) {
                    isLoading = false;
                    if (getView() != null) {
                        if (pullToRefresh) {
                            getView().setData(responseData);
                        } else {
                            getView().upDateAdd(responseData);
                        }
                    }
                }

                @Override
                protected void onFailure(String error) {
                    isLoading = false;
                    if (!pullToRefresh) page--;
                    if (getView() != null) {
                        // Unlike the order branch, this branch passes null instead of a Throwable
                        // that carries the error text.
                        getView().showError(null, pullToRefresh);
                    }
                }
            });
        }
    }

}

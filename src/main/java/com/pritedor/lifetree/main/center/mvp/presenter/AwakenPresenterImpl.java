/*
 * Loads awaken entries of a given type for a user and moves the view between loading, content and
 * error states. It follows the same first-load pattern as the association detail screen. isFirst
 * selects the full-page loading view until one request succeeds, and later requests use the
 * lighter load indicator.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.AwakenEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AwakenContract;
import com.pritedor.lifetree.main.center.mvp.model.AwakenModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

/**
 * 觉醒
 */

public class AwakenPresenterImpl extends MvpBasePresenter<AwakenContract.View> implements AwakenContract.Presenter {
    private boolean isFirst = true;
    private AwakenContract.Model model = new AwakenModelImpl();

    @Override
    public void setData(int type, String userId) {
        if (getView() != null) {

            if (isFirst) getView().showLoadingView(true);
            else getView().load(true);

            model.setData(type, userId, new ApiCallBack<List<AwakenEntity>>() {
                @Override
                protected void onSuccess(List<AwakenEntity> responseData, String message) {
                    if (getView() != null) {

                        if (isFirst) getView().showLoadingView(false);
                        else getView().load(false);

                        // Cleared only on success, so after a failed first load the next call
                        // again uses the full-page loading view.
                        isFirst = false;
                        getView().showContent();
                        getView().setData(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {

                        if (isFirst) getView().showLoadingView(false);
                        else getView().load(false);

                        // The error page appears only when a ping finds no network; the error text
                        // is toasted in every failure case.
                        if (!NetworkUtils.isAvailableByPing()) {
                            getView().showError();
                        }
                        getView().toast(error);
                    }
                }
            });
        }
    }

}

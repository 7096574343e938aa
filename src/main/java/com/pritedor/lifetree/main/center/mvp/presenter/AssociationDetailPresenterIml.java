/*
 * Loads one association's detail for a class id and moves the view through its loading, content
 * and error states. The isFirst flag picks the full-page loading view for the first request and
 * the lighter load indicator for later ones. It only turns false after a success, so failed first
 * attempts keep using the full-page view.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AssociationDetailContract;
import com.pritedor.lifetree.main.center.mvp.model.AssociationDetailModel;
import com.pritedor.lifetree.network.ApiCallBack;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * @描述:人生社团详情页
 */

public class AssociationDetailPresenterIml extends MvpBasePresenter<AssociationDetailContract.View>
        implements AssociationDetailContract.Presenter {
    private boolean isFirst = true;

    private AssociationDetailContract.Model model = new AssociationDetailModel();

    @Override
    public void setData(String classId) {

        if (getView() != null) {

            if (isFirst) getView().showLoadingView(true);
            else getView().load(true);

            model.setData(classId, new ApiCallBack<AssociationDetailEntity>() {
                @Override
                protected void onSuccess(AssociationDetailEntity responseData, String message) {
                    if (getView() != null) {

                        // The same isFirst test as before the request picks which indicator to
                        // hide, so it must still hold its old value here; it is cleared only after
                        // this.
                        if (isFirst) getView().showLoadingView(false);
                        else getView().load(false);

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

                        getView().toast(error);
                        // A toast always shows the error, but the error view replaces the page
                        // only when a ping finds no network.
                        if (!NetworkUtils.isAvailableByPing()) {
                            getView().showError();
                        }
                    }
                }
            });
        }
    }
}

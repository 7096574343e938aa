/*
 * Pages a list of share materials and submits a selection for sharing. loadData keeps a page
 * counter and a loading flag across calls, passing each page from ShareMaterialModelImpl to the
 * view as either a replacement or an append. justShare sends the selected material list behind a
 * progress dialog and moves on through the view's startActivity when the share succeeds.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.center.entity.ShareMaterialEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ShareMaterialContract;
import com.pritedor.lifetree.main.center.mvp.model.ShareMaterialModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class ShareMaterialPresenterImpl extends MvpBasePresenter<ShareMaterialContract.View> implements ShareMaterialContract.Presenter {
    /**
     * True from the start of a list request until either callback runs; exposed through
     * isLoading().
     */
    private boolean isLoading;
    private boolean isLoadAll;
    /**
     * Starts at 1, so a load-more that comes before any refresh requests page 2.
     */
    private int page = 1;
    ShareMaterialModelImpl model = new ShareMaterialModelImpl();

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadData(final boolean pullToRefresh) {
        // A refresh resets to page 1 and clears isLoadAll. A load-more advances the page,
        // and a failed load-more steps it back so the same page is requested again.
        if (pullToRefresh) {
            page = 1;
            isLoadAll = false;
        }else {
            page++;
        }
        isLoading = true;
        // The request is sent even when no view is attached; only the view calls are guarded.
        // Example: on page 3 a load-more asks for page 4, and a failure brings page back to 3.
        model.setData(page, new ApiCallBack<List<ShareMaterialEntity>>() {
            @Override
            protected void onSuccess(List<ShareMaterialEntity> responseData, String message) {
                if (getView() != null) {
                    if (pullToRefresh) {
                        getView().setData(responseData);
                    } else {
                        getView().upDateAdd(responseData);
                    }
                }
                isLoading = false;
            }

            @Override
            protected void onFailure(String error) {
                isLoading = false;
                if (!pullToRefresh) {
                    page--;
                }
                if (getView() != null){
                    getView().showError(new Throwable(error),pullToRefresh);
                }
            }
        });
    }

    @Override
    public void justShare(String material_list) {
        if (getView() != null) {
            // An empty selection only shows a toast and sends nothing; with no view attached the
            // method does nothing at all.
            if (TextUtils.isEmpty(material_list)) {
                getView().toast("请选择素材");
                return;
            }
            getView().showProgressDialog("分享中...");
            // Both callbacks dismiss the progress dialog shown above; only a success goes on to
            // the view's startActivity.
            model.justShare(material_list, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().startActivity();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().toast(error);
                        getView().dismissProgressDialog();
                    }
                }
            });
        }
    }
}

/*
 * Loads a list of entries for a user, class, type and a fourth string argument through the model
 * and passes it to the view. The first load shows the full loading view and later loads use the
 * view's lighter load indicator. The isFirst flag chooses between them and is cleared only after a
 * success. On failure the view shows an error screen if a ping finds no network, and it always
 * gets a toast with the message.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.main.center.mvp.contract.LangyaListContract;
import com.pritedor.lifetree.main.center.mvp.model.LangyaListModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.blankj.utilcode.utils.NetworkUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class LangyaListPresenterImpl extends MvpBasePresenter<LangyaListContract.View>
        implements LangyaListContract.Presenter {

    private LangyaListContract.Model model;
    /**
     * Stays true until the first successful load, so after a failed first try the next call again
     * uses showLoadingView.
     */
    private boolean isFirst = true;

    public LangyaListPresenterImpl() {
        this.model = new LangyaListModelImpl();
    }

    @Override
    public void setData(String userId, String classId, String type, String get) {
        if (getView() != null) {
            if (isFirst)
                getView().showLoadingView(true);
            else
                getView().load(true);
            model.setData(userId, classId, type, get, new ApiCallBack<List<LangyaListEntity>>() {
                @Override
                protected void onSuccess(List<LangyaListEntity> responseData, String message) {
                    if (getView() != null) {
                        if (isFirst) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        isFirst = false;
                        // showContent is called before setData, so the content area is visible
                        // when the list arrives, including after an earlier error screen.
                        getView().showContent();
                        getView().setData(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        if (isFirst) {
                            getView().showLoadingView(false);
                        } else {
                            getView().load(false);
                        }
                        // The error screen appears only when the ping finds no network; otherwise
                        // only the toast below is shown.
                        if (!NetworkUtils.isAvailableByPing()) {
                            getView().showError();
                        }
                        getView().toast(error);
                    }
                }
            });
        }
    }

    /**
     * Always returns false, because this presenter keeps no loading flag.
     */
    @Override
    public boolean isLoading() {
        return false;
    }


}

/*
 * Fetches the points rules list once and hands it to the view, with no paging and no loading flag.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;
import com.pritedor.lifetree.main.my.mvp.contract.IntegrationRuleContract;
import com.pritedor.lifetree.main.my.mvp.model.IntegralDetailModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

public class IntegrationRulePresenterImpl extends MvpBasePresenter<IntegrationRuleContract.View> implements IntegrationRuleContract.Presenter {

    private IntegralDetailModelImpl mModel = new IntegralDetailModelImpl();

    @Override
    public void loadData() {
        // Uses the same model class as the points-detail screen, through its no-page overload that
        // yields a list of rule entities.
        mModel.loadData(new ApiCallBack<List<IntegralRuleEntity>>() {
            @Override
            protected void onSuccess(List<IntegralRuleEntity> responseData, String message) {
                if (getView() != null) {
                    getView().setData(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    // The server's error text is dropped: the view receives a null Throwable and
                    // true for the refresh flag.
                    getView().showError(null, true);
                }
            }
        });
    }

}

/*
 * Presenter for the order-evaluation screen: it keeps the image list shown by the view and submits
 * the evaluation through the model. Each action first checks that a view is attached and pulls its
 * inputs from the view's getters. Results go back through view callbacks. imageDelete clears and
 * refills a field on each call, while imageSelect builds a fresh list and leaves that field
 * untouched.
 */
package com.pritedor.lifetree.main.my.my_orders.mvp.presenter;

import com.pritedor.lifetree.main.my.my_orders.mvp.contract.EvaluateOrderContract;
import com.pritedor.lifetree.main.my.my_orders.mvp.model.EvaluateOrderModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 提交评价
 */
public class EvaluateOrderPresenterImpl extends MvpBasePresenter<EvaluateOrderContract.View> implements EvaluateOrderContract.Presenter {

    private EvaluateOrderModelImpl mEvaluateOrderModel;
    /**
     * Replaced wholesale by imageDelete; the view is handed this same list object.
     */
    private List<String> mCurrentImageLists = new ArrayList<>();

    public EvaluateOrderPresenterImpl() {
        mEvaluateOrderModel = new EvaluateOrderModelImpl();
    }

    @Override
    public void imageSelect(List<String> newImageLists) {
        List<String> imageLists = new ArrayList<>();
        // Null or empty input returns before the view is called, so the view keeps its previous
        // images.
        if (newImageLists == null || newImageLists.size() == 0) {
            return;
        }
        imageLists.addAll(newImageLists);
        if (getView() != null) {
            getView().setImageResult(imageLists);
        }
    }

    @Override
    public void imageDelete(List<String> newImageLists) {
        if (newImageLists != null) {
            mCurrentImageLists.clear();
            mCurrentImageLists.addAll(newImageLists);
            if (getView() != null) {
                getView().setImageResult(mCurrentImageLists);
            }
        }
    }

    @Override
    public void submitEvaluate() {
        if (getView() != null) {
            // All five inputs are read from the view at the moment of submission. The callbacks
            // re-check the view because Mosby's getView returns null once the view has detached.
            mEvaluateOrderModel.submitEvaluate(getView().getEvaluateContents(),
                    getView().getRatingCounts(), getView().getOrderInfoAndImages(),
                    getView().getToken(), getView().getOrderId(), new ApiCallBack() {
                        @Override
                        protected void onSuccess(Object responseData, String message) {
                            if (getView() != null) {
                                getView().submitEvaluateSuccess(message);
                            }
                        }

                        @Override
                        protected void onFailure(String message) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast(message);
                            }
                        }
                    });
        }
    }
}

/*
 * Validates the supplementary question form and submits it through QuestionsAddedModelImpl. A
 * progress dialog shows while the request runs, and the result is reported through the view.
 */
package com.pritedor.lifetree.main.questions.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsAddedContract;
import com.pritedor.lifetree.main.questions.mvp.model.QuestionsAddedModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class QuestionsAddedPresenterImpl extends MvpBasePresenter<QuestionsAddedContract.View> implements QuestionsAddedContract.Presenter {
    private QuestionsAddedModelImpl mModel;

    public QuestionsAddedPresenterImpl() {
        mModel = new QuestionsAddedModelImpl();
    }

    @Override
    public void apply() {
        // Nothing happens when no view is attached.
        if (getView() != null) {
            String name = getView().getName();
            String phone = getView().getPhone();
            String record = getView().getRecord();
            String supplement = getView().getSupplement();
            // The checks run in field order and stop at the first empty field, each with its own
            // prompt; supplement may be empty. For example, a filled name with a blank phone shows
            // only the phone prompt and sends nothing.
            if (TextUtils.isEmpty(name)) {
                getView().toast("请输入姓名");
                return;
            } else if (TextUtils.isEmpty(phone)) {
                getView().toast("请输入手机号码");
                return;
            } else if (TextUtils.isEmpty(record)) {
                getView().toast("请输入问题记录");
                return;
            }
            getView().showProgressDialog("提交中");
            // The callbacks recheck getView because the view may have detached while the request
            // ran. The dialog is dismissed on both paths before the toast.
            mModel.apply(name, phone, record, supplement, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast("提交成功");
                        // applySuccess comes last, after the dialog is gone and the success toast
                        // has been shown.
                        getView().applySuccess();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });

        }
    }
}

/*
 * Drives a questionnaire screen: it loads the questions for the view's topic id, remembers how
 * many there are, and later checks and submits the answers the view has collected. questionCount
 * is the state shared by both steps, so loadData must succeed before commitData can accept a full
 * set of answers. After a submission, the type the caller passes decides whether the screen closes
 * or shows a score.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.center.entity.AnswerEntity;
import com.pritedor.lifetree.main.center.entity.AnswerResultEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.main.center.mvp.contract.AnswerContract;
import com.pritedor.lifetree.main.center.mvp.model.AnswerModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.Map;

public class AnswerPresenterImpl extends MvpBasePresenter<AnswerContract.View> implements AnswerContract.Presenter {
    /**
     * Set by the last successful load; stays 0 until then.
     */
    private int questionCount = 0;

    private AnswerModelImpl mModel = new AnswerModelImpl();

    @Override
    public void loadData() {
        if (getView() != null) {
            String topicsId = getView().getTopicsId();
            mModel.loadData(topicsId, new ApiCallBack<QuestionEntity>() {
                @Override
                protected void onSuccess(QuestionEntity responseData, String message) {
                    if (getView() != null) {
                        getView().setTitle(responseData.getTitle());
                        // Recorded before the view receives the questions, so that commitData can
                        // compare the number of answered entries against it.
                        questionCount = responseData.getData().size();
                        getView().setData(responseData.getData());
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        // The error text is wrapped in a Throwable for showError, after any open
                        // progress dialog is dismissed.
                        getView().showError(new Throwable(error), true);
                    }
                }
            });
        }
    }

    @Override
    public void commitData(final int type, Map<String, String> map) {
        Map<String, AnswerEntity> data = getView().getAnswerEntities();
        // Submission requires exactly one answer entry per loaded question; for example, 5
        // questions with 4 answers shows the toast and sends nothing. If no load has succeeded
        // yet, an empty map matches 0 and passes, but the empty builder below still stops the
        // request.
        if (data.size() != questionCount) {
            getView().toast("请认真填写所有问题");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Answers are joined as entity.toString() values followed by commas, in the key order of
        // the view's map; three answers build "a,b,c," before the trailing comma is cut.
        for (String s : data.keySet()) {
            AnswerEntity entity = data.get(s);
            stringBuilder.append(entity.toString());
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            // Drops the final comma; the isEmpty check above guarantees there is one to drop.
            String result = stringBuilder.substring(0, stringBuilder.length() - 1);
            getView().showProgressDialog("提交中...");
            mModel.commitData("1",getView().getTopicsId(), result, map, new ApiCallBack<AnswerResultEntity>() {
                @Override
                protected void onSuccess(AnswerResultEntity responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        // With type 2 the view toasts and closes; any other type shows the
                        // returned score instead.
                        if (2 == type) {
                            getView().toast("提交成功");
                            getView().finishActivity();
                        } else {
                            getView().showScore(responseData);
                        }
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

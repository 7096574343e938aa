/*
 * Drives the chat screen. The typed input appears at once as the user's own message, is then sent
 * through QuestionsModelImpl, and the server's replies are appended when they arrive.
 */
package com.pritedor.lifetree.main.questions.mvp.presenter;

import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;
import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsContract;
import com.pritedor.lifetree.main.questions.mvp.model.QuestionsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class QuestionsPresenterImpl extends MvpBasePresenter<QuestionsContract.View> implements QuestionsContract.Presenter {
    private QuestionsModelImpl mModel;

    public QuestionsPresenterImpl() {
        mModel = new QuestionsModelImpl();
    }

    @Override
    public void sendMsg() {
        if (getView() != null) {
            String input = getView().getInput();
            List<QuestionsEntity> question = new ArrayList<>();
            // is_self 1 makes QuestionsAdapter put this echo on the right-hand layout. It is added
            // before the request, so the message appears without waiting.
            QuestionsEntity questionsEntity = new QuestionsEntity();
            questionsEntity.setIs_self(1);
            questionsEntity.setMsg(input);
            question.add(questionsEntity);
            getView().upDataAdd(question);

            // The same input is sent as the query key. On failure only a toast appears, and the
            // echoed message stays in the list.
            mModel.sendMsg(input, new ApiCallBack<List<QuestionsEntity>>() {
                @Override
                protected void onSuccess(List<QuestionsEntity> responseData, String message) {
                    // Guarded because the view may detach before the reply arrives.
                    if (getView() != null) {
                        getView().upDataAdd(responseData);
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().toast(error);
                    }
                }
            });
        }
    }

}

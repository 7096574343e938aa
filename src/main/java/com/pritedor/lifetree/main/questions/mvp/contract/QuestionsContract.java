/*
 * Declares the contract for the chat screen. The View supplies the typed input and appends
 * entities through upDataAdd, the Presenter sends the input, and the Model posts it as qu_key.
 */
package com.pritedor.lifetree.main.questions.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;
import com.pritedor.lifetree.network.ApiCallBack;

import java.util.List;

public class QuestionsContract {

    public interface View extends BaseTreeView {
        String getInput();
        void upDataAdd(List<QuestionsEntity> questions);

    }

    public interface Presenter {
        void sendMsg();
    }

    public interface Model {
        void sendMsg(String qu_key, ApiCallBack<List<QuestionsEntity>> callBack);
    }
}

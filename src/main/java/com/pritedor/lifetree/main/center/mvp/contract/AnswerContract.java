/*
 * Declares the MVP roles of a quiz screen: a Model that fetches a topic's questions and submits
 * answers through an async callback, a Presenter the screen drives, and a View that shows the
 * question list through Mosby's loading-content-error cycle and then a score. The View's
 * getTopicsId and getAnswerEntities hold inputs that the Presenter methods do not take as
 * parameters.
 */
package com.pritedor.lifetree.main.center.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.center.entity.AnswerEntity;
import com.pritedor.lifetree.main.center.entity.AnswerResultEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import java.util.List;
import java.util.Map;

public class AnswerContract {
    public interface Model {
        void loadData(String topicsId, ApiCallBack<QuestionEntity> listener);
        /**
         * Answers are sent as string pairs, and the question count and class id are strings too;
         * the result comes back as an AnswerResultEntity.
         */
        void commitData(String topicsId, String classId,String questionCount, Map<String, String> map,ApiCallBack<AnswerResultEntity> listener);
    }

    public interface Presenter {
        void loadData();

        void commitData(int userId, Map<String, String> resultMap);

    }

    public interface View extends BaseTreeView,MvpLceView<List<QuestionEntity.DataBean>>{
        Map<String, AnswerEntity> getAnswerEntities();

        String getTopicsId();

        void showScore(AnswerResultEntity entity);

        void finishActivity();

        void showResultDialog(AnswerResultEntity entity);

        void setTitle(String msg);
    }
}

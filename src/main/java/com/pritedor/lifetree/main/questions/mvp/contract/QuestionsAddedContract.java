/*
 * Declares the contract for the supplementary question form. The View supplies name, phone, record
 * and supplement and is told of success through applySuccess, the Presenter triggers apply, and
 * the Model submits those four strings.
 */
package com.pritedor.lifetree.main.questions.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class QuestionsAddedContract {

    public interface View extends BaseTreeView {
        String getName();

        String getPhone();

        String getRecord();

        String getSupplement();

        void applySuccess();
    }

    public interface Presenter {
        void apply();
    }

    public interface Model {
        void apply(String contact_name, String contact_phone, String qu, String sup_qu, ApiCallBack callBack);
    }
}

/*
 * Declares the phone number change flow. The Presenter requests a verification code for the number
 * the View reports and controls the code button's text and enabled state, then submits number and
 * code. The Model's editPhone takes only the phone and has no callback.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class EditPhoneNumberContract {
    public interface View extends BaseTreeView {
        String getNewPhoneNumber();
        void setCodeBtnEnable(boolean enable);
        void setCodeBtnText(String text);
        void editComplete();
        String getCode();
    }

    public interface Model {
        void editPhone(String phone);
        void sendCode(int codeType,String phone,ApiCallBack apiCallBack);
        void sureEdit(String phone,String code,ApiCallBack apiCallBack);
    }

    public interface Presenter {
        void sendCode();
        void sureEdit();
    }
}

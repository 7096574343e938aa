/*
 * Defines the view, presenter and model roles for resetting a password with a verification code:
 * the presenter reads mobile, password, confirmation and code from the view, calls the model, and
 * drives the code button's text and enabled state.
 */
package com.pritedor.lifetree.main.activity.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class FindPasswordContract {

    public interface View extends BaseTreeView {

        void setCodeBtnText(String text);

        void setCodeBtnEnable(boolean enable);

        String getMobile();

        String getPassword();

        String getSurePassword();

        String getCode();
    }

    public interface Presenter{

        void sendCode();

        void sureEdit();
    }

    public interface Model{

        void sendCode(int type,String phone, ApiCallBack callBack);

        void sureEdit(String phone,String password,String code, ApiCallBack callBack);
    }
}

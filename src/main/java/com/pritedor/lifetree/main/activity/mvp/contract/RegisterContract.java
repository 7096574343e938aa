/*
 * Defines the registration roles: the view supplies mobile, password, its confirmation, stdNo and
 * a verification code, and shows the code-button countdown; the model submits registration or
 * requests a code.
 */
package com.pritedor.lifetree.main.activity.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;

public class RegisterContract {
    public interface View extends BaseTreeView{
        String getMobile();

        String getPassWord();

        String getSurePassWord();

        String getStdNo();

        String getCode();

        void setCodeBtnText(String text);

        void setCodeBtnEnable(boolean enable);
    }

    public interface Presenter{

        void register();

        void sendCode();
    }

    public interface Model{

        /**
         * The result is delivered to callBack, typed as TreeUserEntity.
         */
        void  register(String mobile,String password,String stdNo,String code, ApiCallBack<TreeUserEntity> callBack);

        void  sendCode(int type,String phone, ApiCallBack calBack);
    }

}

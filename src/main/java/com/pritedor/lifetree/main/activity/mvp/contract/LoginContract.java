/*
 * Defines the login screen's view, presenter and model roles. The view supplies mobile, code,
 * password, the remember-password choice and a WeChat API handle. The model performs mobile or
 * WeChat login, stores credentials, login status and profile, and signs in to instant messaging.
 */
package com.pritedor.lifetree.main.activity.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LoginContract {
    public interface View extends BaseTreeView{
        void setCodeBtnText(String text);

        void setCodeBtnEnable(boolean enable);

        String getMobile();

        String getCode();

        String getPassWord();

        boolean isSavePassword();

        void setMobile(String mobile);

        void setPassWord(String password);

        /**
         * Exposes the view's WeChat SDK handle to the presenter.
         */
        IWXAPI getWxApi();
    }

    public interface Presenter{
        void initData();

        void sendCode();

        void login();

        void weChatLogin();
    }

    public interface Model{
        void login(String mobile, String password, String code, ApiCallBack<TreeUserEntity> callBack);

        void weChatLogin(ApiCallBack<TreeUserEntity> callBack);

        /**
         * LoginModelImpl reads the IM credentials from the stored profile, so saveUserInfo must
         * run before this.
         */
        void logIM();

        String getSaveMobli();

        String getSavePassword();

        void savePassword(String mobile,String password);

        void setLogin(boolean isLogin);

        void saveUserInfo(TreeUserEntity entity);

        void sendCode(int type, String phone, ApiCallBack callBack);
    }
}

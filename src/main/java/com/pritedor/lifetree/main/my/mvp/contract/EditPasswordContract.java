/*
 * Declares the password change contract. The View supplies old, new and repeated passwords, and
 * the Presenter's sureEdit drives the change. The Model sends it and can set the stored login flag
 * to false.
 */
package com.pritedor.lifetree.main.my.mvp.contract;

import com.pritedor.lifetree.base.BaseTreeView;
import com.pritedor.lifetree.network.ApiCallBack;

public class EditPasswordContract {
    public interface View extends BaseTreeView {
        String getOldPassword();
        String getNewPassword();
        String getRePassword();
        void editCompleted();
    }

    public interface Model {
        void sureEditPassword(String oldPassWord, String newPassword, ApiCallBack apiCallBack);
        void logout();
    }

    public interface Presenter {
        void sureEdit();
    }
}

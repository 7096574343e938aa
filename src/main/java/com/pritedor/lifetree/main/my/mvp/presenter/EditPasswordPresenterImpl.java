/*
 * Handles the change-password form: checks the three inputs in a fixed order, showing the first
 * problem as a toast and stopping there. Only when every check passes is the request sent through
 * EditProfileModelImpl under a progress dialog. On success the user is logged out locally, the
 * form is closed and the login screen is opened, so the next session has to use the new password.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.my.mvp.contract.EditPasswordContract;
import com.pritedor.lifetree.main.my.mvp.model.EditProfileModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class EditPasswordPresenterImpl extends MvpBasePresenter<EditPasswordContract.View> implements EditPasswordContract.Presenter {
    private EditProfileModelImpl mModel = new EditProfileModelImpl();

    @Override
    public void sureEdit() {

        if (getView() != null) {
            String oldPassword = getView().getOldPassword();
            String newPassword = getView().getNewPassword();
            String rePassword = getView().getRePassword();
            // The order of checks decides which message appears: old password, then new, then
            // confirmation, then whether the two match.
            if (TextUtils.isEmpty(oldPassword)) {
                getView().toast("旧密码不能为空");
            } else if (TextUtils.isEmpty(newPassword)) {
                getView().toast("新密码不能为空");
            } else if (TextUtils.isEmpty(rePassword)) {
                getView().toast("请确认密码");
            } else if (!newPassword.equals(rePassword)) {
                getView().toast("两次输入的密码不一致,请重新输入");
            } else {
                getView().showProgressDialog("操作中");
                // The confirmation value is sent as the new password; the check above has made it
                // equal to newPassword.
                mModel.sureEditPassword(oldPassword, rePassword, new ApiCallBack() {
                    @Override
                    protected void onSuccess(Object responseData, String message) {
                        if (getView() != null) {
                            getView().dismissProgressDialog();
                            getView().toast(message);
                            // Logout runs before the login screen opens, so that screen starts
                            // with the old session cleared locally.
                            mModel.logout();
                            getView().editCompleted();
                            getView().startActivity(LoginActivity.class);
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
}

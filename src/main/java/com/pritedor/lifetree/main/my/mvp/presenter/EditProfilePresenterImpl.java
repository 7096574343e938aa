/*
 * Edits one user-profile field at a time. The view supplies an edit code. initData maps that code
 * to a title and to the field's current value from the model's stored user info, and saveEditInfo
 * sends the typed text to the server under the same code. The local copy is updated only after the
 * server reports success, so a failed request leaves the stored profile unchanged.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.mvp.contract.EditProfileContract;
import com.pritedor.lifetree.main.my.mvp.model.EditProfileModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class EditProfilePresenterImpl extends MvpBasePresenter<EditProfileContract.View> implements EditProfileContract.Presenter {

    /**
     * Supplies the cached user info for initData and handles both the remote save and the local
     * save.
     */
    private EditProfileModelImpl mModel = new EditProfileModelImpl();

    @Override
    public void initData() {
        if (getView() != null) {
            int mEditCode = getView().getEditCode();
            String title = "";
            String content = "";
            TreeUserEntity userInfo = mModel.getUserInfo();
            // Each code selects exactly one getter on the cached user. For example, 3 shows the
            // mission and 214748369 shows the phone.
            switch (mEditCode) {
                case 214748364:
                    title = "更改名称";
                    content = userInfo.getNick_name();
                    break;
                case 214748370:
                    title = "更改职位";
                    content = userInfo.getPosition();
                    break;
                case 214748371:
                    title = "更改详细地址";
                    content = userInfo.getAddress();
                    break;
                case 214748367:
                    title = "更改工作";
                    content = userInfo.getJob();
                    break;
                case 214748369:
                    title = "更改手机";
                    content = userInfo.getPhone();
                    break;
                case 214748368:
                    title = "更改固话";
                    content = userInfo.getTelephone();
                    break;
                case 1:
                    title = "更改班级名称";
                    content = userInfo.getClass_name();
                    break;
                case 3:
                    title = "更改班级使命";
                    content = userInfo.getMission();
                    break;
                case 4:
                    title = "更改班级口号";
                    content = userInfo.getSlogan();
                    break;
                case 2:
                    title = "更改班级介绍";
                    content = userInfo.getIntro();
                    break;
                // An unmatched code leaves both title and content as empty strings, and those
                // empty strings are still pushed to the view below.
                default:
                    break;
            }
            getView().setTitle(title);
            getView().setEditContent(content);
        }
    }

    @Override
    public void saveEditInfo() {
        if (getView() != null) {
            final String info = getView().getInfo();
            // TextUtils.isEmpty rejects both null and the empty string, but text made only of
            // spaces passes.
            if (TextUtils.isEmpty(info)) {
                getView().toast("您还没有输入内容");
                return;
            }
            // The code is read once and captured, so the callback's local save uses the same code
            // as the request.
            final int editCode = getView().getEditCode();
            getView().showProgressDialog("修改中");
            mModel.saveEditInfo(editCode, info, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        // The two-argument overload is the local update. Calling it only here
                        // keeps the stored profile in step with what the server accepted.
                        mModel.saveEditInfo(editCode, info);
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        getView().editCompleted();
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

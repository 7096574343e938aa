/*
 * Uploads a new class avatar file through the model and tells the view the outcome with fixed
 * toast texts rather than server messages.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.mvp.contract.EditorClassAvatarContract;
import com.pritedor.lifetree.main.center.mvp.model.EditorClassAvatarModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.io.File;

/**
 * @Description: 修改头像的Presenter实现
 */
public class EditorClassAvatarPresenterImpl extends MvpBasePresenter<EditorClassAvatarContract.View>
        implements EditorClassAvatarContract.Presenter {
    private EditorClassAvatarModelImpl model = new EditorClassAvatarModelImpl();

    @Override
    public void upDateAvatar(File file) {

        // No view check or progress dialog precedes the upload, so it starts even without an
        // attached view; only the callbacks check getView().
        model.upDateAvatar(file, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView() != null) {
                    getView().toast("修改头像成功");
                    getView().upDateSuccess();
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast( "修改头像失败");
                }
            }
        });

    }
}

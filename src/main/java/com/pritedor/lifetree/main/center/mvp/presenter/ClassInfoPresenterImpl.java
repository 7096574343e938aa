/*
 * Loads course details through the model and, when a view is attached, caches them in the model
 * and hands them to the view; on failure the error text is toasted.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.entity.ClassInfoEntity;
import com.pritedor.lifetree.main.center.mvp.contract.ClassInfoContract;
import com.pritedor.lifetree.main.center.mvp.model.ClassInfoModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

/**
 * @Description: 课程详情的Presenter实现
 */
public class ClassInfoPresenterImpl extends MvpBasePresenter<ClassInfoContract.View>
        implements ClassInfoContract.Presenter {

    private ClassInfoModelImpl model = new ClassInfoModelImpl();

    @Override
    public void loadData() {
        model.loadData(new ApiCallBack<ClassInfoEntity>() {
            @Override
            protected void onSuccess(ClassInfoEntity responseData, String message) {
                if (getView() != null) {
                    // Saving sits inside the view check, so a reply arriving after the view
                    // detaches is neither shown nor stored.
                    model.saveClassInfo(responseData);
                    getView().setClassInfo(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().toast(error);
                }
            }
        });
    }
}

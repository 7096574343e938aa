/*
 * Drives the join-class form: getClasss loads the selectable classes into mClassList and passes
 * them to the view, and applyJoinClass checks the form fields and submits an application. The
 * selected class is a position in mClassList, so getClasss must have succeeded before an
 * application with a chosen class is sent. Local check failures and server results both reach the
 * view through applyJoinClassResult, with errorMsg used for the local checks. Network calls run on
 * the io scheduler and report on the Android main thread.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.community.view.IApplyClassView;
import com.pritedor.lifetree.main.community.view.presenter.IApplyClassPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 申请入班的Presenter
 */
public class ApplyClassPresenter extends BasePresenter<IApplyClassView> implements IApplyClassPresenter {
    private static final String TAG = "ApplyClassPresenter";

    /**
     * Copy of the last successfully loaded class list, kept so a selected position can be turned
     * into a class id.
     */
    private List<ClassBean> mClassList = new ArrayList<>();

    public ApplyClassPresenter(IApplyClassView view) {
        attach(view);
    }

    @Override
    public void getClasss() {
        ApiUtils.getCommunityApi()
                .getClasss()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<ClassBean>>() {
                    @Override
                    public void onSuccess(List<ClassBean> classBeanList) {
                        Log.d(TAG, "onSuccess: " + classBeanList.size());
                        Log.d(TAG, "获取班级列表onSuccess: " + classBeanList.toString());
                        // Replaced only on success; a failed load keeps the earlier entries
                        // available for selection.
                        mClassList.clear();
                        mClassList.addAll(classBeanList);
                        if (getView() != null) {
                            getView().getClasssResult(true, classBeanList, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: " + msg);
                        if (getView() != null) {
                            // A null list marks the failure, and the view gets the message
                            // instead.
                            getView().getClasssResult(false, null, msg);
                        }
                    }
                });
    }

    @Override
    public void applyJoinClass(String name, String phoneNumber, long selectClassId, String reason) {
        //校验
        Log.d(TAG, "selectClassId: " + selectClassId);
        // Checks run in form order and stop at the first empty or invalid field, so only one
        // message is shown per attempt.
        if (TextUtils.isEmpty(name)) {
            errorMsg(BaseApplication.getContext().getString(R.string.text_name_can_not_empty));
        } else if (TextUtils.isEmpty(phoneNumber)) {
            errorMsg(BaseApplication.getContext().getString(R.string.text_phone_can_not_empty));
        } else if (selectClassId < 0) {
            errorMsg(BaseApplication.getContext().getString(R.string.text_please_class));
        } else if (TextUtils.isEmpty(reason)) {
            errorMsg(BaseApplication.getContext().getString(R.string.text_join_class_reason_can_not_empty));
        } else {
            //参数没有问题. 可以请求网络数据
            String classId = mClassList.get((int) selectClassId).getId();
            Log.d(TAG, "classId: " + classId);
            // The server receives the class's own id read from mClassList, not the position chosen
            // in the form.
            ApiUtils.getCommunityApi()
                    .applyJoinClass(Constants.getToken(),
                            name,
                            phoneNumber,
                            reason,
                            classId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d(TAG, "onSuccess: " + s);
                            if (getView() != null) {
                                // Success carries an empty message, because the view only needs
                                // the flag.
                                getView().applyJoinClassResult(true, "");
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "onFailed: " + msg);
                            if (getView() != null) {
                                getView().applyJoinClassResult(false, msg);
                            }
                        }
                    });
        }

    }

    /**
     * 解析有问题的情况.并进行提示
     *
     * @param errorMsg 提示信息
     */
    private void errorMsg(String errorMsg) {
        // Skips reporting when no view is attached, the same guard the network callbacks use.
        if (getView() != null) {
            getView().applyJoinClassResult(false, errorMsg);
        }
    }
}

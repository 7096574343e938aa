/*
 * Uploads a new class avatar image, then records its path as the class thumbnail both locally and
 * on the server. Through flatMap, the path returned by the upload feeds a second request that
 * edits the class info. The edit therefore runs only after the upload succeeds and is skipped if
 * the upload fails. The final result or failure message reaches an ApiCallBack on the Android main
 * thread.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.center.mvp.contract.EditorClassAvatarContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditorClassAvatarModelImpl implements EditorClassAvatarContract.Model {

    @Override
    public void upDateAvatar(File mFrontFile, final ApiCallBack callBack) {
        // The plain-text part labels the upload with the "app_class_img" type, and the file goes
        // in the "img" form field under its own file name.
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), "app_class_img");
        RequestBody file = RequestBody.create(MediaType.parse("image/*"), mFrontFile);
        MultipartBody.Part part = MultipartBody.Part.createFormData("img", mFrontFile.getName(), file);
        ApiUtils.getLiveApi().uploadImage(type,part).flatMap(new Function<LiveUploadImageBean, ObservableSource<ResponseBean>>() {
            @Override
            public ObservableSource<ResponseBean> apply(@NonNull LiveUploadImageBean liveUploadImageBean) throws Exception {
                // The local thumb is saved before the edit request is sent, so it changes even if
                // that request later fails.
                ProfileSpUtils.getInstance().saveClassThumb(liveUploadImageBean.getPath());
                Map<String, String> params = new HashMap<>();
                params.put("thumb", liveUploadImageBean.getPath());
                return ApiUtils.getVipApi().editClassInfo(ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id(), params);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBean>(){
                    @Override
                    public void onSuccess(ResponseBean responseBean) {
                        callBack.onResponse(responseBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Only the message is kept; the failure code is dropped when it is wrapped
                        // in a Throwable.
                        callBack.onFailure(new Throwable(msg));
                    }
                });
    }
}

/*
 * Creates a small-class coach record in two chained requests: the cover image is uploaded first,
 * then the returned path is sent with the form map to the create call. flatMap links them so the
 * second request starts only after the upload succeeds. A single observer on the main thread
 * handles the final result, closing the screen on success or toasting the error.
 */
package com.pritedor.lifetree.main.center.mvp.presenter;

import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.center.mvp.contract.CreateSmallCoachContract;
import com.pritedor.lifetree.main.center.mvp.model.CreateSmallCoachModelImpl;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 创建小班教练的P实现
 */
public class CreateSmallClassPresenterImpl extends MvpBasePresenter<CreateSmallCoachContract.View> implements CreateSmallCoachContract.Presenter {

    private CreateSmallCoachContract.Model model = new CreateSmallCoachModelImpl();


    @Override
    public void create(Map<String, String> map, File file) {
        if (getView() != null) {
            getView().showProgressDialog("创建中...");
            //先上传图片，再用返回的图片路径创建
            RequestBody typeF = RequestBody.create(MediaType.parse("text/plain"), "app_live_img");
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part img = MultipartBody.Part.createFormData("img", file.getName(), requestBody);

            ApiUtils.getVipApi().uploadImg(typeF, img)
                    .flatMap(new Function<ResponseBean<LiveUploadImageBean>,
                            ObservableSource<ResponseBean>>() {
                        @Override
                        public ObservableSource<ResponseBean> apply(@NonNull ResponseBean<LiveUploadImageBean> stringResponseBean) throws Exception {
                            // If the upload reply has no data, getData() throws here and RxJava
                            // turns the exception into an error on the chain, so the create call
                            // is never made.
                            return ApiUtils.getVipApi().createClassCoach(map, stringResponseBean.getData().getPath());
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpObserver<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean s) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        // Success closes the screen whatever status the reply carries; the toast
                        // is requested after finishActivity.
                        getView().finishActivity();
                        getView().toast(s.getMsg());
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(msg);
                    }
                }
            });
        }
    }
}

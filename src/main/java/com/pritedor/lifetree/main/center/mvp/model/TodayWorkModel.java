/*
 * Loads the task list and submits homework as two chained requests: the image file is uploaded as
 * multipart form data, and on success its returned path is sent with the live id and text to
 * setTask. Both flows go through request, which does the network work on the io scheduler and
 * reports on the main thread through the ApiCallBack. Each call reads the user token from the
 * stored profile at the moment it runs.
 */
package com.pritedor.lifetree.main.center.mvp.model;

import com.pritedor.lifetree.main.center.entity.TaskEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveUploadImageBean;
import com.pritedor.lifetree.main.center.mvp.contract.TodayWorkContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Model for today's homework: the task list, and a submit that uploads the picture first and then
 * sends the task with the returned path.
 */
public class TodayWorkModel implements TodayWorkContract.Model {

    @Override
    public void setPopData(ApiCallBack<List<TaskEntity>> listener) {
        // One request, without paging, for the current user's tasks.
        request(ApiUtils.getVipApi().getTaskList(token()), listener);
    }

    /**
     * Called as (file, upload type, live id, content).
     */
    @Override
    public void justShare(File file, String uploadType, final String liveId, final String content, ApiCallBack<Object> listener) {
        // The upload type travels as a plain-text multipart field beside the image.
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), uploadType);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The server receives the field name img and the file's own name; OkHttp reads the file
        // only when the body is written, so it must still exist then.
        MultipartBody.Part img = MultipartBody.Part.createFormData("img", file.getName(), body);
        // flatMap starts setTask only after the upload reply arrives, so the task is never sent
        // before its image path is known.
        Observable<ResponseBean> observable = ApiUtils.getVipApi().uploadImg(type, img)
                .flatMap(new Function<ResponseBean<LiveUploadImageBean>, ObservableSource<ResponseBean>>() {
                    @Override
                    public ObservableSource<ResponseBean> apply(@NonNull ResponseBean<LiveUploadImageBean> upload) throws Exception {
                        // A refused upload is passed on as it is, so its message is shown.
                        if (upload.getStatus() != 1 || upload.getData() == null) {
                            // e.g. a status of 0 or a missing data object ends the chain here, and
                            // the listener gets the upload's reply instead of a task reply.
                            return Observable.just((ResponseBean) upload);
                        }
                        // Reads the token again at this moment and sends the path returned by the
                        // upload; liveId and content are final so this anonymous Function can
                        // capture them.
                        return ApiUtils.getVipApi().setTask(token(), liveId, content, upload.getData().getPath());
                    }
                });
        // The raw cast lets the untyped ResponseBean stream fit the generic signature of request.
        request((Observable) observable, listener);
    }

    private static String token() {
        return ProfileSpUtils.getInstance().getUserProfie().getUser_token();
    }

    private static <T> void request(Observable<ResponseBean<T>> observable, final ApiCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBean<T> responseBean) {
                        callBack.onResponse(responseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the upload or the task call, raised as a stream
                        // error rather than a refused reply, lands here.
                        callBack.onFailure(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

/*
 * Keeps the image paths chosen for a new post and sends the post to the server through the
 * attached view. imageSelect and imageDelete change the one shared image list and push it back to
 * the view. issue posts plain text. upPicture chains a send-message call into a multipart image
 * upload. Every request starts only while a view is attached and shows a progress dialog. It
 * dismisses the dialog on completion, treating status 1 as success and otherwise showing the
 * server's or the error's message.
 */
package com.pritedor.lifetree.main.discover.circle.presenter.impl;

import com.pritedor.lifetree.main.discover.circle.bean.ContentBean;
import com.pritedor.lifetree.main.discover.circle.presenter.ICreateDynamicPresenter;
import com.pritedor.lifetree.main.discover.circle.view.ICreateDynamicView;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateDynamicPresenter extends BasePresenter<ICreateDynamicView> implements ICreateDynamicPresenter {
    /**
     * Accumulates paths across selections; only imageSelect appends and imageDelete replaces.
     */
    private List<String> mCurrentImageLists=new ArrayList<>();

    public CreateDynamicPresenter(ICreateDynamicView view) {
        attach(view);
    }

    @Override
    public void imageSelect(List<String> mNewImageLists) {
        // Null or empty input is ignored and the view is not told; otherwise the new paths are
        // appended, so picking [a] then [b,c] gives [a,b,c].
        if(mNewImageLists!=null&&mNewImageLists.size()!=0){
            mCurrentImageLists.addAll(mNewImageLists);
            if(getView()!=null) getView().setImageResult(mCurrentImageLists);
        }
    }

    @Override
    public void imageDelete(List<String> mNewImageLists) {
        // The given list becomes the full current selection, so an empty list clears it; null
        // leaves it untouched. The view receives the caller's list, not the internal copy.
        if(mNewImageLists!=null){
            mCurrentImageLists.clear();
            mCurrentImageLists.addAll(mNewImageLists);
            if(getView()!=null) getView().setImageResult(mNewImageLists);
        }
    }

    @Override
    public void issue(String message) {
        if(getView()!=null){
            getView().showProgressDialog("提交...");
            // The network call runs on the io scheduler and its result is delivered on the main
            // thread, where the view is touched.
            ApiUtils.getVipApi().sendMessage(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpObserver<ResponseBean<ContentBean>>() {
                @Override
                public void onSuccess(ResponseBean<ContentBean> contentBeanResponseBean) {
                    if(getView()!=null){
                        getView().dismissProgressDialog();
                        if(1==contentBeanResponseBean.getStatus()){
                            getView().sendSuccess();
                        }else {
                            getView().dpToast(contentBeanResponseBean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if(getView()!=null){
                        getView().dismissProgressDialog();
                        getView().dpToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void upPicture(final String rcd_id, final File[] files) {
        if(getView()!=null){
            getView().showProgressDialog("提交...");
            ApiUtils.getVipApi()
                    .sendMessage(ProfileSpUtils.getInstance().getUserProfie().getUser_token()
                            ,rcd_id)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<ResponseBean<ContentBean>, ObservableSource<ResponseBean<List<String>>>>() {
                        @Override
                        public ObservableSource<ResponseBean<List<String>>> apply(@NonNull ResponseBean<ContentBean> contentBeanResponseBean) throws Exception {
                            RequestBody id = RequestBody.create(MediaType.parse("text/plain"), ProfileSpUtils.getInstance().getUserProfie().getUser_token());
                            RequestBody rcdId = RequestBody.create(MediaType.parse("text/plain"), contentBeanResponseBean.getData().getRcd_id());
                            Map<String, RequestBody> map = new LinkedHashMap<>();
                            // Each file becomes one image part whose key is img[] followed by a
                            // quoted filename fragment: photo.jpg gives
                            // img[]";filename="photo.jpg. LinkedHashMap keeps parts in array
                            // order. Two files with the same name share a key, so the later one
                            // replaces the earlier. An empty array sends only the two text parts.
                            for (int i = 0; i < files.length; i++) {
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"),files[i]);
                                map.put("img[]\";filename=\"" + files[i].getName(), requestBody);
                            }
                            return ApiUtils.getVipApi().upPicture(id, rcdId, map);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<List<String>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBean<List<String>> listResponseBean) {
                            if(getView()!=null){
                                getView().dismissProgressDialog();
                                if(1==listResponseBean.getStatus()){
                                    getView().sendSuccess();
                                }else {
                                    getView().dpToast(listResponseBean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from either request lands here, including exceptions
                            // thrown in flatMap; the toast shows the throwable's message, which
                            // may be null.
                            if(getView()!=null){
                                getView().dismissProgressDialog();
                                getView().dpToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}

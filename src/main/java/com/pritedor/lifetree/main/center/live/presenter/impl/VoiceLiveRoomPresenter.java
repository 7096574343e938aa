/*
 * Runs a voice live room's server calls through the live API: it fetches the push details and
 * hands the view the IM group id. It also closes the live, posts a feeling text, loads the
 * thankful object and checks join status. Every request is subscribed on the io scheduler with its
 * callbacks on the Android main thread. A callback reaches the view only while one is attached.
 * Results go to a dedicated view method per call as a success flag plus data or a message. All
 * requests except getThankful send the current token.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.LivePushBean;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.center.live.presenter.IVoiceLiveRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.IVoiceLiveRoomView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 语音直播
 */

public class VoiceLiveRoomPresenter extends BasePresenter<IVoiceLiveRoomView> implements IVoiceLiveRoomPresenter {

    private static final String TAG = "VoiceLiveRoomPresenter";
    /**
     * Holds the push response from the last successful getPushUrl; a failed request leaves the
     * previous value in place.
     */
    private LivePushBean mLivePushBean;
    private LivePlayBean mLivePlayBean;

    public VoiceLiveRoomPresenter(IVoiceLiveRoomView view){
        attach(view);
    }

    @Override
    public void getPushUrl(String liveId) {
        ApiUtils.getLiveApi().getPushLiveUrl(Constants.getToken(),liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LivePushBean>() {
                    @Override
                    public void onSuccess(LivePushBean livePushBean) {
                        Log.d(TAG,"语音直播地址 onSuccess: " + livePushBean);
                        mLivePushBean = livePushBean;

                        if(getView() != null){
                            // Only the IM group id from the push response is forwarded; the rest
                            // of the bean stays in mLivePushBean.
                            getView().getGroupIdentifyResult(true,livePushBean.getIm_group_id(),"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG,"语音直播地址 onFailed: " + msg);
                        if(getView() != null){
                            getView().getGroupIdentifyResult(false,"",msg);
                        }
                    }
                });
    }

    @Override
    public void closeLive(String liveId) {
        // The view learns the outcome only through closeLiveResult; this presenter keeps no closed
        // state of its own.
        ApiUtils.getLiveApi().colsePushLive(Constants.getToken(),liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG,"关闭直播 onSuccess：" + s);
                        if(getView() != null){
                            getView().closeLiveResult(true,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG,"关闭直播 onFailed：" + msg);
                        if(getView() != null){
                            getView().closeLiveResult(false,msg);
                        }
                    }
                });
    }

    @Override
    public void shareFeel(String content, String liveId) {
        // TextUtils.isEmpty rejects null and "" locally without a request, but text made only of
        // spaces is sent to the server as is.
        if(TextUtils.isEmpty(content)){
            if(getView() != null){
                getView().shareFeelResult(false,"内容不能为空");
            }
        }else {
            ApiUtils.getLiveApi().shareFeel(Constants.getToken(),liveId,content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d(TAG,"分享感受成功: " + s);
                            if(getView() != null){
                                getView().shareFeelResult(true,"");
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG,"分享感受失败" + msg);
                            if(getView() != null){
                                getView().shareFeelResult(false,msg);
                            }
                        }
                    });
        }
    }

    @Override
    public void getThankfulObject(String liveId) {
        Log.d(TAG,"liveId: " + liveId);
        // This request takes only the live id, with no token, unlike the other calls here.
        ApiUtils.getLiveApi().getThankful(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ThankfulBean>() {
                    @Override
                    public void onSuccess(ThankfulBean thankfulBean) {
                        Log.d(TAG,"获取咸恩对象 onSuccess：" + thankfulBean);
                        if(getView() != null){
                            getView().getThankfulResult(true,thankfulBean,"");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG,"获取感恩对象 onFailed: " + msg);
                        if(getView() != null){
                            // On failure the server's message is not forwarded; the view receives
                            // a null bean and an empty text.
                            getView().getThankfulResult(false,null,"");
                        }
                    }
                });
    }

    @Override
    public void toAnswer(String id, final String type, String liveid) {
        ApiUtils.getLiveApi().checkJoinStatus(Constants.getToken(),id,type,liveid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if(getView() != null){
                            getView().checkJoinStatusResult(true,"",type);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if(getView() != null){
                            getView().checkJoinStatusResult(false,msg,type);
                        }
                    }
                });
    }
}

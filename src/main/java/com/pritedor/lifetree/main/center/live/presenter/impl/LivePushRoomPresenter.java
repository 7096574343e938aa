/*
 * Drives a live broadcast from the camera to an RTMP push address through the Tencent
 * TXLivePusher, and relays server calls about the broadcast to the attached view. The pusher, its
 * config and one listener are built once in the constructor and shared by every later call. A run
 * asks the server for push data with getPushLiveUrl, then the view passes the RTMP address and a
 * preview view to push. stopPush ends streaming locally and closeLive tells the server. Push
 * events arrive in the inner listener, which forwards a few codes to the view through
 * pushingCallback.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.os.Bundle;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LivePushBean;
import com.pritedor.lifetree.main.center.live.presenter.ILivePushRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.ILivePushRoomActivityView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LivePushRoomPresenter extends BasePresenter<ILivePushRoomActivityView> implements ILivePushRoomPresenter {
    private static final String TAG = "LivePushRoomPresenter";
    /**
     * Kept as a field because configChange edits this same object and hands it to the pusher
     * again.
     */
    private TXLivePushConfig mTXLivePushConfig;
    private TXLivePusher mTXLivePusher;
    private MyITXLivePushListener mPushListener;

    public LivePushRoomPresenter(ILivePushRoomActivityView view) {
        // attach runs first so the view is set before preparePush builds the pusher; push,
        // stopPush and configChange then rely on the pusher being non-null.
        attach(view);

        preparePush();
    }

    private void preparePush() {
        mTXLivePushConfig = new TXLivePushConfig();
        mTXLivePusher = new TXLivePusher(BaseApplication.getContext());
        mTXLivePusher.setConfig(mTXLivePushConfig);
        mTXLivePusher.setVideoQuality(3);
        mPushListener = new MyITXLivePushListener();
        // The listener is stored so push can register it again after stopPush has cleared it.
        mTXLivePusher.setPushListener(mPushListener);
    }

    @Override
    public void getPushLiveUrl(String liveId) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the view callbacks below run on the UI thread. On success the bean goes to the view with
        // an empty message; on failure the bean is null and the server message is passed.
        ApiUtils.getLiveApi().getPushLiveUrl(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LivePushBean>() {
                    @Override
                    public void onSuccess(LivePushBean livePushBean) {
                        Log.d(TAG, "onSuccess: " + livePushBean.toString());
                        // The response arrives after the call returns, so reporting is skipped
                        // when getView returns null.
                        if (getView() != null) {
                            getView().getLivePushDataResult(true, livePushBean, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "onFailed: " + msg);
                        if (getView() != null) {
                            getView().getLivePushDataResult(false, null, msg);
                        }
                    }
                });
    }

    @Override
    public void push(String pushRTMPUrl, TXCloudVideoView txCloudVideoView) {
        // Streaming starts before the camera preview is bound to the given view; both use the
        // pusher built in preparePush.
        mTXLivePusher.startPusher(pushRTMPUrl);
        mTXLivePusher.startCameraPreview(txCloudVideoView);
        // Registers the listener again because stopPush sets it to null; without this, a push
        // after a stop would report no events to the view.
        mTXLivePusher.setPushListener(mPushListener);
    }

    @Override
    public void closeLive(String liveId) {
        // Tells the server that the broadcast with this id has ended; it does not stop the local
        // pusher, which stopPush does.
        ApiUtils.getLiveApi().colsePushLive(Constants.getToken(), liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "关闭直播 onSuccess：" + s );
                        if (getView() != null) {
                            getView().closeLiveResult(true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.d(TAG, "关闭直播 onFailed：" + msg);
                        if (getView() != null) {
                            getView().closeLiveResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void stopPush() {
        // The preview is stopped before the pusher, and the listener is removed last, so no
        // further events reach the view after a stop.
        mTXLivePusher.stopCameraPreview(true);
        mTXLivePusher.stopPusher();
        mTXLivePusher.setPushListener(null);
    }

    @Override
    public void configChange(int pushRotation) {
        // Resets the local render rotation to 0 and puts the turn into the pushed stream's home
        // orientation. The edited config is then passed again so the pusher receives the new
        // value.
        mTXLivePusher.setRenderRotation(0);
        mTXLivePushConfig.setHomeOrientation(pushRotation);
        mTXLivePusher.setConfig(mTXLivePushConfig);
    }

    /**
     * An inner, non-static class, so it can call the presenter's getView.
     */
    private class MyITXLivePushListener implements ITXLivePushListener{
        @Override
        public void onPushEvent(int i, Bundle bundle) {
            // Only 1002, 1102, -1307 and 3002 reach the view; every other code, including those
            // listed here, is only logged.
            switch (i) {
                case 1001:
                    Log.d(TAG, " 已经成功连接到腾讯云推流服务器1001 : ");
                    break;
                case 1002:
                    Log.d(TAG, " 与服务器握手完毕,一切正常，准备开始推流1002 : ");
                    if (getView() != null) {
                      getView().pushingCallback(1002, "开始直播");
                    }
                    break;
                case 1003:
                    Log.d(TAG, " 推流器已成功打开摄像头（Android部分手机这个过程需要1-2秒）1003 : ");
                    break;
                case 1101:
                    Log.d(TAG, " 网络状况不佳：上行带宽太小，上传数据受阻1101 : ");
                    break;
                case 1102:
                    Log.d(TAG, " 网络断连, 已启动自动重连 (自动重连连续失败超过三次会放弃)1102 : ");
                    if (getView() != null) {
                        getView().pushingCallback(1102,"网络断连, 正在尝试重连");
                    }
                    break;
                case 3001:
                    Log.d(TAG, " RTMP -DNS解析失败（会触发重试流程）3001 : ");
                    break;
                case -1307:
                    Log.d(TAG, " 网络断连,且经三次抢救无效,可以放弃治疗,更多重试请自行重启推流-1307 : ");
                    // Reported to the view with the same code as a server connection failure
                    if (getView() != null) {
                        getView().pushingCallback(3002, "尝试重连失败，请重开启直播");
                    }
                    break;
                case 3002:
                    Log.d(TAG, " RTMP服务器连接失败（会触发重试流程）3002 : ");
                    if (getView() != null) {
                        getView().pushingCallback(3002, "连接服务器失败");
                    }
                    break;
                default:
                    Log.d(TAG, " onPushEvent : " + i);
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {
            // The network statistics in the bundle are not read; only a log line is written.
            Log.d(TAG, "onNetStatus");
        }
    }

}

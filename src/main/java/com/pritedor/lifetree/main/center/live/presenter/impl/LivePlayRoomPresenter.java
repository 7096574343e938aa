/*
 * Runs a user's live room: it creates one player with a play listener at construction, reports the
 * room status, and handles banner, thank-you target, feedback and answer-check requests. Network
 * calls go through ApiUtils on the io scheduler and are observed on the main thread. Every result
 * goes to the view only while one is attached. initLiveRoom stores the LiveBean that shareFeel
 * later reads, so it must run first. Player events are mapped to playingCallback codes: 1 playing,
 * 2 ended, 3 disconnected and 4 unable to start.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.center.live.presenter.ILivePlayRoomPresenter;
import com.pritedor.lifetree.main.center.live.view.ILivePlayRoomActivityView;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述 : 用户的直播间
 * <p>
 */

public class LivePlayRoomPresenter extends BasePresenter<ILivePlayRoomActivityView> implements ILivePlayRoomPresenter {

    private static final String TAG = "LivePlayRoomPresenter";
    /**
     * Built once in preparePlay and reused by play and stopPlay. The same instance is pointed at
     * whichever video view is passed to play.
     */
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;
    private LiveBean mLiveBean;

    /**
     * The player is built during construction, so play and stopPlay can use it without a null
     * check.
     */
    public LivePlayRoomPresenter(ILivePlayRoomActivityView view) {
        attach(view);
        preparePlay();
    }

    /**
     * 初始化播放器
     */
    private void preparePlay() {
        mLivePlayer = new TXLivePlayer(BaseApplication.getContext());
        mPlayConfig = new TXLivePlayConfig();
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setPlayListener(new MyITXLivePlayListener());
    }

    @Override
    public void initLiveRoom(LiveBean liveBean) {

        // A null bean throws IllegalArgumentException, which keeps a non-null mLiveBean in place
        // for shareFeel.
        if (liveBean != null) this.mLiveBean = liveBean;

        else throw new IllegalArgumentException(" LiveBean == null");

        //类型
        String watchType = mLiveBean.getWatch_type();

        //状态
        String status = mLiveBean.getStatus();

        Log.d(TAG, "watchType: " + watchType);
        Log.d(TAG, "status: " + status);
        Log.d(TAG, "psw: " + mLiveBean.getLive_password());

        // The status string must be numeric: for example, "2" becomes 2 and is reported as
        // started, while a non-numeric status makes Integer.parseInt throw NumberFormatException.
        dispatchStatus(Integer.parseInt(status));
    }

    /**
     * 获取系统轮播图
     */
    public void getBannerData() {
        // No request is sent while no view is attached. The view is checked again in the callback
        // because it may detach while the request runs.
        if (getView() != null) {
            // "4" is passed as the focus-list argument of the community API, and the returned
            // beans go to the view unchanged. A failure makes no view call.
            ApiUtils.getCommunityApi().getFocus("4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<List<FocusBean>>() {
                        @Override
                        public void onSuccess(List<FocusBean> focusBeen) {
                            if (getView() != null) {
                                getView().setBannerData(focusBeen);
                            }
                        }

                        @Override
                        public void onFailed(int ret, String msg) {

                        }
                    });
        }
    }

    /**
     * Each known status from 1 to 6 is passed to liveStatusResult unchanged. Any other number, and
     * any call while no view is attached, produces no callback.
     */
    private void dispatchStatus(int status) {
        if (getView() != null) {
            switch (status) {
                //预告
                case 1:
                    getView().liveStatusResult(1);
                    break;
                //开始
                case 2:
                    getView().liveStatusResult(2);
                    break;
                //结束
                case 3:
                    getView().liveStatusResult(3);
                    break;
                //群内直播(开始)
                case 4:
                    getView().liveStatusResult(4);
                    Log.e(TAG, "dispatchStatus: "+status );
                    break;
                //群内直播(异常)
                case 5:
                    getView().liveStatusResult(5);
                    break;
                //课程被锁
                case 6:
                    getView().liveStatusResult(6);
                    break;
            }
        }
    }


    @Override
    public void getThankfulObject(String liveId) {
        Log.d(TAG, "liveId: " + liveId);
        // The result is tied to the liveId argument rather than the stored bean, so this can be
        // called before initLiveRoom.
        ApiUtils.getLiveApi().getThankful(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ThankfulBean>() {
                    @Override
                    public void onSuccess(ThankfulBean s) {
                        Log.d(TAG, "获取咸恩对象 onSuccess：" + s);
                        if (getView() != null)
                            getView().getThankfulResult(true, s, "");
                    }

                    @Override
                    public void onFailed(int ret, String msg) {
                        Log.d(TAG, "获取感恩对象 onFailed: " + msg);
                        if (getView() != null)
                            getView().getThankfulResult(false, null, "");
                    }
                });
    }

    /**
     * 分享观看感受
     */
    @Override
    public void shareFeel(String content) {

        // An empty or null text is rejected locally with a message, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            if (getView() != null)
                getView().shareFeelResult(false, "内容不能为空");
            return;
        }
        // The live id comes from mLiveBean, so initLiveRoom must have run first or this line
        // throws NullPointerException.
        ApiUtils.getLiveApi().shareFeel(Constants.getToken(), mLiveBean.getId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG, "分享感受成功: " + s);
                        if (getView() != null)
                            getView().shareFeelResult(true, "");
                    }

                    @Override
                    public void onFailed(int ret, String msg) {
                        Log.d(TAG, "分享感受失败" + msg);
                        if (getView() != null)
                            getView().shareFeelResult(false, msg);
                    }
                });


    }


    @Override
    public void toAnswer(String topic_id, final String type, String live_id) {

        // type is final so the callbacks can return it to the view, which lets the view tell which
        // kind of check the result belongs to.
        ApiUtils.getLiveApi().checkJoinStatus(Constants.getToken(), topic_id, type, live_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (getView() != null)
                            getView().checkJoinStatusResult(true, "", type);
                    }

                    @Override
                    public void onFailed(int ret, String msg) {
                        if (getView() != null)
                            getView().checkJoinStatusResult(false, msg, type);

                    }
                });

    }


    //----------------视频播放-------------------------

    @Override
    public void play(TXCloudVideoView txCloudVideoView, LivePlayBean mLivePlayBean) {
        // A null bean or an empty URL list is treated like an unplayable URL and reported with
        // code 4. The null check comes first so that getLive_url() is never called on null.
        if (mLivePlayBean == null || mLivePlayBean.getLive_url().size() == 0) {
            if (getView() != null)
                getView().playingCallback(4, "播放失败,视频还在处理中");
            return;
        }
        String playRTMPUrl = mLivePlayBean.getLive_url().get(0);
        // The player view is bound before the URL checks, so it is attached even when playback is
        // then refused.
        mLivePlayer.setPlayerView(txCloudVideoView);
        if (TextUtils.isEmpty(playRTMPUrl)) {
            Log.d(TAG, "播放失败,视频还在处理中");
            if (getView() != null)
                getView().playingCallback(4, "播放失败,视频还在处理中");
        } else if (playRTMPUrl.startsWith("rtmp://")) {
            mLivePlayer.startPlay(playRTMPUrl, 0);
        } else if (playRTMPUrl.endsWith(".mp4")) {
            mLivePlayer.startPlay(playRTMPUrl, 4);
        } else if (getView() != null) {
            getView().playingCallback(4, "播放失败,视频还在处理中");
        }
    }

    @Override
    public void stopPlay(TXCloudVideoView txCloudVideoView) {
        // The player is stopped before the view is destroyed so that it no longer renders into a
        // released view.
        mLivePlayer.stopPlay(true);// true代表清除最后一帧画面
        txCloudVideoView.onDestroy(); // VideoView 销毁
    }

    /**
     * 直播回调监听
     */
    private class MyITXLivePlayListener implements ITXLivePlayListener {
        @Override
        public void onPlayEvent(int event, Bundle param) {

            Log.d(TAG, "onPlayEvent : " + event);

            // Only disconnect, start and end reach the view, as codes 3, 1 and 2. Progress and
            // loading events are only logged, and any other event code is ignored.
            switch (event) {
                //网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放
                case -2301:
                    Log.d(TAG, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放" + event);
                    if (getView() != null)
                        getView().playingCallback(3, "");
                    break;
                // 开始播放
                case 2004:
                    Log.d(TAG, "视频播放开始，如果有转菊花什么的这个时候该停了" + event);
                    if (getView() != null)
                        getView().playingCallback(1, "");
                    break;
                //播放进度 会通知当前进度和总体进度， 仅在点播时有效
                case 2005:
                    Log.d(TAG, "视频播放进度，会通知当前进度和总体进度，仅在点播时有效" + event);
                    break;
                //播放结束
                case 2006:
                    Log.d(TAG, "视频播放结束" + event);
                    if (getView() != null)
                        getView().playingCallback(2, "");
                    break;
                //播放loading
                case 2007:
                    Log.d(TAG, "视频播放loading，如果能够恢复，之后会有BEGIN事件" + event);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
            // Network status reports are logged only and never reach the view.
            Log.d(TAG, "onNetStatus");
        }
    }
}

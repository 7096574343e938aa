// Stand-in for the Tencent live SDK's TXLivePlayer: no decoder; start and stop succeed and the listener gets play begin / play end on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    static final int EVT_PLAY_BEGIN = 2004;
    static final int EVT_PLAY_END = 2006;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig mConfig = new TXLivePlayConfig();
    private ITXLivePlayListener mListener;
    private TXCloudVideoView mView;
    private String mUrl;
    private boolean mPaused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        if (config != null) mConfig = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        mListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url) || (type != PLAY_TYPE_LIVE_RTMP && type != PLAY_TYPE_VOD_MP4)) return -1;
        if (mUrl != null) stopPlay(false);
        mUrl = url;
        mPaused = false;
        post(EVT_PLAY_BEGIN);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (mUrl == null) return 0;
        mUrl = null;
        mPaused = false;
        post(EVT_PLAY_END);
        return 0;
    }

    public boolean isPlaying() {
        return mUrl != null && !mPaused;
    }

    public void pause() {
        if (mUrl != null) mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /**
     * Every event goes out with an empty Bundle, and onNetStatus is never called; the SDK puts
     * event details in the Bundle and reports network status periodically.
     */
    private void post(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener listener = mListener;
                if (listener != null) listener.onPlayEvent(event, new Bundle());
            }
        });
    }
}

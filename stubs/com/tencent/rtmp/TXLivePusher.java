// Stand-in for the Tencent live SDK's TXLivePusher: no camera or encoder; starting succeeds and the listener gets the events on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    static final int EVT_CONNECT_SUCC = 1001;
    static final int EVT_PUSH_BEGIN = 1002;
    static final int EVT_OPEN_CAMERA_SUCC = 1003;
    // Quality 1 standard, 2 high, 3 super: resolution code (0 = 360x640, 1 = 540x960, 2 = 720x1280) and bitrate.
    private static final int[] QUALITY_BITRATE = {800, 1200, 1800};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    private TXCloudVideoView mPreview;
    private String mUrl;
    private int mRenderRotation;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        if (config != null) mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    public void setVideoQuality(int quality) {
        if (quality < 1 || quality > QUALITY_BITRATE.length) return;
        mConfig.mVideoResolution = quality - 1;
        mConfig.mVideoBitrate = QUALITY_BITRATE[quality - 1];
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) return -1;
        mUrl = url;
        post(EVT_CONNECT_SUCC);
        post(EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
        mUrl = null;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreview = view;
        post(EVT_OPEN_CAMERA_SUCC);
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreview = null;
    }

    /**
     * Every event goes out with an empty Bundle, and onNetStatus is never called; the SDK puts
     * event details in the Bundle and reports network status periodically.
     */
    private void post(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePushListener listener = mListener;
                if (listener != null) listener.onPushEvent(event, new Bundle());
            }
        });
    }
}

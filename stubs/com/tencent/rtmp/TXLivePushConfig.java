// Stand-in for the Tencent live SDK's TXLivePushConfig: push settings read by TXLivePusher and the SDK internals.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    // Home orientation: 0 = button right, 1 = button down (portrait), 2 = button left.
    int mHomeOrientation = 1;
    boolean mHardwareAccel;
    boolean mFrontCamera = true;
    boolean mVideoEncoderXMirror;
    boolean mTouchFocus = true;
    // Resolution code (see TXLivePusher.setVideoQuality), bitrate in kbps, frame rate, key-frame interval in s.
    int mVideoResolution = 1;
    int mVideoBitrate = 1200;
    int mVideoFPS = 20;
    int mVideoEncodeGop = 3;
    int mBeautyLevel;
    int mWhiteningLevel;
    Bitmap mWatermark;
    int mWatermarkX;
    int mWatermarkY;
    int mAudioSample = 48000;
    // Background publishing: image, frame rate, duration in s, flag bits 1 = video, 2 = audio.
    Bitmap mPauseImg;
    int mPauseFps;
    int mPauseTime;
    int mPauseFlag = 3;

    public void setHomeOrientation(int orientation) {
        mHomeOrientation = orientation;
    }

    public void setHardwareAcceleration(boolean enable) {
        mHardwareAccel = enable;
    }
}

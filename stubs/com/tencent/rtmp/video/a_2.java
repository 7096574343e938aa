// Stand-in for the Tencent live SDK's internal beauty/camera surface (video.a_2): holds the settings it is given.
package com.tencent.rtmp.video;

import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class a_2 {
    private boolean mHardware, mFrontCamera, mXMirror, mFrontPreview, mTouchFocus, mPreviewMirror;
    private Bitmap mWatermark;
    private int mWatermarkX, mWatermarkY, mResolution, mHomeOrientation, mFps, mBitrate, mGop;
    private int mBeautyLevel, mWhiteningLevel, mRenderRotation;
    private TXCloudVideoView mView;

    public void a(boolean hardware, boolean frontCamera, boolean xMirror, Bitmap watermark, int watermarkX,
                  int watermarkY, TXCloudVideoView view, int resolution, boolean frontPreview, boolean touchFocus,
                  int homeOrientation, int fps, int bitrate, int gop) {
        mHardware = hardware;
        mFrontCamera = frontCamera;
        mXMirror = xMirror;
        mWatermark = watermark;
        mWatermarkX = watermarkX;
        mWatermarkY = watermarkY;
        mView = view;
        mResolution = resolution;
        mFrontPreview = frontPreview;
        mTouchFocus = touchFocus;
        mHomeOrientation = homeOrientation;
        mFps = fps;
        mBitrate = bitrate;
        mGop = gop;
    }

    public void c(int beautyLevel) {
        mBeautyLevel = beautyLevel;
    }

    public void d(int whiteningLevel) {
        mWhiteningLevel = whiteningLevel;
    }

    public void e(int bitrate) {
        mBitrate = bitrate;
    }

    public void a(boolean previewMirror) {
        mPreviewMirror = previewMirror;
    }

    public void b(int renderRotation) {
        mRenderRotation = renderRotation;
    }
}

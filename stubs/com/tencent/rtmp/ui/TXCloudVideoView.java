// Stand-in for the Tencent live SDK's TXCloudVideoView: a plain empty FrameLayout (nothing is rendered).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.video.a_2;

public class TXCloudVideoView extends FrameLayout {
    private a_2 mBeautySurface;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDestroy() {
        mBeautySurface = null;
    }

    public a_2 getBeautySurfaceView() {
        if (mBeautySurface == null) mBeautySurface = new a_2();
        return mBeautySurface;
    }

    public void setUseBeautyView(boolean use) {
        if (!use) mBeautySurface = null;
    }
}

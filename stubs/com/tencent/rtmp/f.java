// Stand-in for the Tencent live SDK's internal publisher (f), with the members that a_2, j, l and m use.
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.a_2;
import com.tencent.rtmp.video.ae;

final class f {
    TXLivePushConfig e;
    TXCloudVideoView j;
    // x: mirror the local preview; y: render rotation.
    boolean x;
    int y;
    // n: publishing; r: video source (3 = raw buffers without hardware encoding).
    boolean n;
    int r;
    // d: screen capture; l: camera beauty surface; s: raw-buffer publisher.
    ae d;
    a_2 l;
    ae s;
    final Handler i = new Handler(Looper.getMainLooper());
    ITXLivePushListener h;

    void a(TXLivePushConfig config) {
        e = config;
        if (l != null) i.post(new j(this, l));
    }

    // Releases the beauty surface; it is taken again from the video view.
    void n() {
        l = null;
    }

    // Stops every video source.
    void k() {
        d = null;
        s = null;
        n();
    }

    static ae.b access$4400(f p, boolean rawInput, boolean hardware) {
        return new ae.b(p.e.mVideoResolution, p.e.mVideoBitrate, p.e.mVideoFPS, p.e.mVideoEncodeGop, rawInput,
                hardware && p.e.mHardwareAccel);
    }

    // The connection is lost for good: publishing ends.
    static void access$5900(f p) {
        p.n = false;
        p.k();
    }
}

// Stand-in for the Tencent live SDK's internal video encoder (ae) and its encode parameters (ae.b).
package com.tencent.rtmp.video;

public class ae {
    private b mParams;
    private int mBitrate;

    public void a(b params) {
        mParams = params;
        mBitrate = params.bitrate;
    }

    public void a(int bitrate) {
        mBitrate = bitrate;
    }

    public static class b {
        public final int resolution, bitrate, fps, gop;
        public final boolean rawInput, hardware;

        public b(int resolution, int bitrate, int fps, int gop, boolean rawInput, boolean hardware) {
            this.resolution = resolution;
            this.bitrate = bitrate;
            this.fps = fps;
            this.gop = gop;
            this.rawInput = rawInput;
            this.hardware = hardware;
        }
    }
}

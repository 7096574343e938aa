// Stand-in for the Tencent live SDK's native RTMP bridge: there is no connection, so no video size is known and audio is dropped.
package com.tencent.rtmp;

public class TXRtmpApi {
    public static int[] getVideoSize() {
        return null;
    }

    public static void sendAudioWithPCM(byte[] pcm, boolean mute, boolean last) {
    }
}

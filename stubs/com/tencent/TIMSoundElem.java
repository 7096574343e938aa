// Stand-in for the Tencent IM SDK class com.tencent.TIMSoundElem.
package com.tencent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Reads the recorded file's bytes; the answer arrives on the main thread. */
    public void getSound(TIMValueCallBack<byte[]> cb) {
        // Reads the local file at path on the calling thread; the SDK downloads the sound from its
        // server.
        File f = new File(path);
        byte[] b = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0, r;
            while (n < b.length && (r = in.read(b, n, b.length - n)) > 0) {
                n += r;
            }
            TIMManager.ok(cb, b);
        } catch (IOException e) {
            TIMManager.err(cb, TIMManager.ERR_FILE, "sound file not found: " + path);
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}

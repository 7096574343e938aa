/*
 * Keeps a stream fed while publishing is paused. Once started with a task, it spins up a
 * HandlerThread whose handler repeatedly copies a still bitmap into raw bytes for the a_3 listener
 * and sends zero-filled audio packets through TXRtmpApi until a deadline passes. The config setter
 * must run first, since it supplies the frame rate, deadline, image and which timers run, and it
 * is the only place r is set. Stopping clears pending messages, quits the thread and drops the
 * bitmap.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class a_2
{
    private static final String b = b.class.getSimpleName();

    // 视频帧消息
    private final int c = 1001;
    // 音频帧消息
    private final int d = 1002;

    // 默认视频帧间隔(ms)
    private final int e = 300;
    private final int f = 100;
    // 音频定时器间隔(ms)
    private final int g = 3;

    // 视频帧回调
    public interface a_3 {
        void a(byte[] data, int width, int height);
    }

    private Context h;
    // 推流配置
    private TXLivePushConfig i;
    // 视频帧间隔(ms)
    private int j = e;

    // 后台推流截止时间
    private long k = 0;
    // 后台推流使用的图片
    private Bitmap m = null;
    private HandlerThread o;
    private b n;
    // 静音包
    private byte[] l = null;

    // 是否已开始
    private boolean p = false;
    // 上次发送音频的时间
    private long q = 0;
    // 音频包间隔(ms)
    private int r = 0;

    private a_3 s = null;
    // 推流时间到后执行的任务
    protected Runnable a = null;


    public a_2(Context context) {
        this.h = context;
    }

    public final void a(a_3 listener) {
        s = listener;
    }

    public final void a(TXLivePushConfig config) {
        this.i = config;
        if (this.i.mAudioSample == 0) {
            this.i.mAudioSample = 48000;
        }
        // Integer division, so 48000 gives 21 ms between silent packets and 44100 gives 23 ms; a
        // sample rate of 0 is first replaced by 48000, which keeps this from dividing by zero.
        r = 1024000 / this.i.mAudioSample;
    }

    public final void a(Runnable task) {
        if (p) {
            TXLog.w(b, "start background publish return when started");
            return;
        }

        this.a = task;
        this.p = true;
        this.q = System.currentTimeMillis();

        if (i != null && i.mPauseFps > 0) {
            // Clamps the pause frame rate to 5..20, so 30 becomes 50 ms per frame and 3 becomes
            // 200 ms; with no rate set it uses 10 fps, or 100 ms.
            j = 1000 / (i.mPauseFps >= 20 ? 20 : i.mPauseFps <= 5 ? 5 : i.mPauseFps);
        } else {
            j = 1000 / 10;
        }

        if (i != null && i.mPauseTime > 0) {
            k = System.currentTimeMillis() + i.mPauseTime * 1000;
        } else {
            k = System.currentTimeMillis() + 300 * 1000;
        }

        // 获取视频大小
        int width = 640;
        int height = 360;
        try {
            // Keeps 640x360 when the API returns null or fewer than two values.
            int[] wh = TXRtmpApi.getVideoSize();
            if (wh != null && wh.length >= 2) {
                width = wh[0];
                height = wh[1];
            }

            if (i != null && i.mPauseImg != null) {
                // 首先压缩图片, 不能处理太大图片
                Bitmap image = i.mPauseImg;
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                // An image over 1920 on either side is dropped, and the resulting null m leads to
                // the black default frame below.
                if (imageHeight > 1920 || imageWidth > 1920) {
                    TXLog.w(b, "img size is not supported (" + imageWidth + "," + imageHeight + ")");
                    image = null;
                }
                else {
                    // 计算与输出宽高比例相等的新的宽度和高度
                    float scalex = 0f, scaley = 0f;
                    int scaleWidth = 0, scaleHeight = 0;

                    // Compares aspect ratios to scale the image so it covers the output, then
                    // centre-crops it. For a 640x360 output and a 1080x1920 image, 0.5625 < 1.78,
                    // so the width becomes 640 and the height 640*1920/1080 = 1137, bumped to an
                    // even 1138; the crop then takes 360 rows starting at (1138-360)/2 = 389.
                    if ((height / (float)width) < (imageHeight / (float)imageWidth)) {
                        scaleWidth = width;
                        scaleHeight = (width * imageHeight) / imageWidth;
                        if (scaleHeight % 2 != 0)
                            scaleHeight++;
                        if (scaleHeight < height) {
                            scaleHeight = height;
                            scaleWidth = width;
                        }
                    } else {
                        scaleHeight = height;
                        scaleWidth = (height * imageWidth) / imageHeight;
                        if (scaleWidth % 2 != 0)
                            scaleWidth++;
                        if (scaleWidth < width) {
                            scaleHeight = height;
                            scaleWidth = width;
                        }
                    }

                    if (imageWidth != scaleWidth || imageHeight != scaleHeight){
                        scalex = scaleWidth / (float)imageWidth;
                        scaley = scaleHeight / (float)imageHeight;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scalex, scaley);
                        // 创建新的图片，作为展示的内容
                        image = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, matrix, false);

                        if (scaleWidth != width || scaleHeight != height) {
                            if (image != null) {
                                image = Bitmap.createBitmap(image, (scaleWidth - width) / 2, (scaleHeight - height) / 2,
                                        width, height, null, false);
                            }
                        }
                    }
                }
                m = image;

                if (m != null)
                    TXLog.w(b, "background publish prepare image in config sucess");
            }

            // 准备位图，可以定时发送
            if (m == null) {
                TXLog.w(b, "background publish img is empty, add default img");
                ColorDrawable drawable = new ColorDrawable(Color.BLACK);

                // Fallback frame: a black ARGB_8888 bitmap at the output size, so the video timer
                // has pixels to send even without a configured image.
                m = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(m);
                drawable.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TXLog.e(b, "init publish img error");
        }

        // 发送视频定时器
        b();
        o = new HandlerThread("TXBackgroundPublish");
        o.start();
        n = new b(o.getLooper());

        // Bit 0x01 of mPauseFlag enables the video timer and bit 0x02 the audio timer; with no
        // config neither runs, though the deadline and bitmap are still set up.
        if (i != null && (i.mPauseFlag & 0x01) == 0x01)
            n.sendEmptyMessageDelayed(c, j);
        if (i != null && (i.mPauseFlag & 0x02) == 0x02)
            n.sendEmptyMessageDelayed(d, g);

        TXLog.e(b, "start background publish with time:" + ((k - System.currentTimeMillis()) / 1000) + ", fps:" + j);
    }

    /**
     * Stops both timers without running the pending task, which stays assigned to a.
     */
    public final void a() {
        p = false;
        TXLog.e(b, "stop background publish");
        b();
        m = null;
    }

    private void b() {
        if (n != null) {
            n.removeCallbacksAndMessages(null);
            n = null;
        }
        if (o != null) {
            o.quit();
            o = null;
        }
    }

    /**
     * Runs on the TXBackgroundPublish thread, so the listener and TXRtmpApi are called from there
     * while m, k, q and a are set from the caller's thread.
     */
    private class b extends Handler {
        public b(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == c) {
                try {
                    // 发送位图
                    if (m != null && !m.isRecycled()) {
                        int width = m.getWidth();
                        int height = m.getHeight();
                        ByteBuffer buf = ByteBuffer.allocateDirect(width * height << 2);
                        m.copyPixelsToBuffer(buf);
                        // rewind undoes the position moved by copyPixelsToBuffer, so remaining()
                        // covers the whole frame.
                        buf.rewind();
                        byte[] data = new byte[buf.remaining()];
                        buf.get(data);

                        if (s != null)
                            s.a(data, width, height);
                    }

                    // 时间没到，重发消息
                    if (System.currentTimeMillis() < k) {
                        sendEmptyMessageDelayed(c, j);
                    }
                    // 时间到，关闭
                    else {
                        // Past the deadline the task runs once and is cleared, and no further
                        // video message is posted, so the video timer ends here.
                        if (a != null) {
                            a.run();
                        }
                        a = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == d) {
                long now = System.currentTimeMillis();
                if (now - q >= r) {
                    // Sends one silent packet per whole interval elapsed, which catches up after a
                    // late message: with r = 21 and 50 ms elapsed, two packets go out.
                    int count = (int) ((now - q) / r);
                    for (int i = 0; i < count; i++) {
                        if (l == null) {
                            l = new byte[2048];
                            Arrays.fill(l, (byte)0);
                        }
                        // 发送静音包
                        TXRtmpApi.sendAudioWithPCM(l, true, true);
                    }
                    // Keeps the leftover fraction: in the 50 ms case q moves to now - 8, so the
                    // next interval counts from there.
                    q = now - ((now - q) % r);
                }
                // 时间没到，重发消息
                if (System.currentTimeMillis() < k) {
                    // The audio timer also stops at the deadline, but it never runs the task; only
                    // the video path does.
                    sendEmptyMessageDelayed(d, g);
                }
            }
        }
    }
}

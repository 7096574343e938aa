/*
 * Keeps voice message audio in an IVoiceCache keyed by sender plus message id. downLoadVoice runs
 * on a three-thread pool, skips a message whose first element is not a sound or whose key already
 * maps to a file, and stores the bytes the SDK returns. downloadVoiceFromLocal instead reads the
 * message's recorded file path synchronously. getVoiceFile and isDownloaded look up the same key,
 * so storing and lookup depend on message status: sent messages use the unique id, and others use
 * the message id.
 */
package com.pritedor.imlibs.manager;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.cache.IVoiceCache;
import com.pritedor.imlibs.cache.VoiceCache;
import com.alrarix.utils.CloseUtils;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceDownloadHelper {

    private static final String TAG = "VoiceDownloadHelper";
    /**
     * The instance is created eagerly at class load, so getInstance needs no locking.
     */
    private static VoiceDownloadHelper sInstance = new VoiceDownloadHelper();
    private IVoiceCache mVoiceCache = new VoiceCache();
    private StringBuffer mSb = new StringBuffer();
    private final ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
    private VoiceDownloadHelper() {
    }

    public static VoiceDownloadHelper getInstance() {
        return sInstance;
    }

    /**
     * 自定缓存
     */
    public void setMyVoiceCache(IVoiceCache myVoiceCache) {
        // A null argument keeps the current cache instead of clearing it.
        if (myVoiceCache != null) {
            mVoiceCache = myVoiceCache;
        }
    }

    /**
     * 下载语音文件
     */
    public void downLoadVoice(final TIMMessage message) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Only element 0 is inspected, so a sound element at a later index is never
                // downloaded.
                TIMElem elem = message.getElement(0);
                TIMElemType timElemType = elem.getType();
                if (timElemType == TIMElemType.Sound) {
                    Log.d(TAG, "语音文件来了");
                    if (isDownloaded(message)) {
                        Log.d(TAG, "语音已存在，不用再下载");
                        return;
                    }
                    TIMSoundElem elem1 = (TIMSoundElem) message.getElement(0);
                    elem1.getSound(new TIMValueCallBack<byte[]>() {
                        @Override
                        public void onError(int i, String s) {
                            Log.d(TAG, "下载失败");
                        }

                        @Override
                        public void onSuccess(byte[] bytes) {
                            Log.d(TAG, "下载完成");
                            // The key is computed again when the download finishes, so a message
                            // whose status changed in the meantime is stored under its new key.
                            mVoiceCache.set(getKey(message), bytes);
                        }
                    });
                } else {
                    Log.d(TAG, "不是语音文件:" + timElemType);
                }
            }
        });
    }

    /**
     * 拷贝本地录制文件到缓存目录
     */
    public void downloadVoiceFromLocal(final TIMMessage message) {
        // Precondition: element 0 must be a sound element, or the cast throws ClassCastException.
        TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        String local = elem.getPath();
        if (TextUtils.isEmpty(local)) {
            Log.d(TAG, "downloadVoiceFromLocal 文件不存在");
            return;
        }
        File file = new File(local);
        FileInputStream fis = null;
        ByteArrayOutputStream buffer = null;
        try {
            fis = new FileInputStream(file);
            buffer = new ByteArrayOutputStream();
            // The file is copied in 1 KB chunks into memory and then cached as one byte array. An
            // IOException while reading leaves the cache unchanged.
            byte[] bt = new byte[1024];
            int len;
            while ((len = fis.read(bt)) != -1) {
                buffer.write(bt, 0, len);
            }
            buffer.flush();
            mVoiceCache.set(getKey(message), buffer.toByteArray());
            Log.d(TAG, "downloadVoiceFromLocal 完成 文件大小为:" + buffer.toByteArray().length);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            CloseUtils.close(fis);
            CloseUtils.close(buffer);
        }
    }

    /**
     * 从缓存中获取文件
     */
    public File getVoiceFile(final TIMMessage message) {
        String key = getKey(message);
        return mVoiceCache.get(key);
    }

    /**
     * 是否已经下载
     */
    public boolean isDownloaded(TIMMessage message) {
        File file = getVoiceFile(message);
        return file != null;
    }

    // mSb is shared between the worker threads and callbacks, so building a key must be atomic
    private synchronized String getKey(TIMMessage message) {
        // The shared buffer is cleared first. Example: a sent message from sender A with unique id
        // 42 gives the key A42, while the same message before a successful send uses its msg id
        // instead.
        mSb.delete(0, mSb.length());
        TIMMessageStatus status = message.status();
        if (TIMMessageStatus.SendSucc == status) {
            return mSb.append(message.getSender()).append(message.getMsgUniqueId()).toString();
        } else {
            return mSb.append(message.getSender()).append(message.getMsgId()).toString();
        }
    }

}

/*
 * Compresses an image off the main thread and reports the result back on the main thread. A Uri is
 * first turned into a file path by reading the MediaStore data column, falling back to the Uri's
 * own path. The path is then compressed on a new background thread by BitmapUtils, and the
 * resulting File or a failure is posted to a main-looper Handler, so callbacks can update views.
 */
package com.pritedor.lifetree.main.community.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.pritedor.lifetree.utils.BitmapUtils;

import java.io.File;

public class BitmapCompressHelper {

    private static final String TAG = "BitmapCompressHelper";
    /**
     * Bound to the main looper in the constructor, so callbacks land on the UI thread whichever
     * thread created the helper.
     */
    private Handler mHandler;

    public BitmapCompressHelper() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void compress(String imgPath, OnCompressCallback callback) {
        // Checked before the worker starts, so a missing callback throws in the caller's thread.
        if (callback == null) {
            throw new IllegalArgumentException("OnCompressCallback 不能为空");
        }

        // Each call starts its own thread, so concurrent calls run in parallel and their callbacks
        // may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File srcFile = new File(imgPath);
                    Log.d(TAG, "压缩前：" + srcFile.length());
                    final File file = BitmapUtils.compressAndScaleImage(srcFile, 150);
                    Log.d(TAG, "压缩后:" + file.length());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(file);
                        }
                    });
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 压缩并缩放
     *
     * @param context
     * @param imageUri
     */
    public void compress(Context context, Uri imageUri, OnCompressCallback callback) {
        // If the Uri cannot be resolved, an empty path is passed on to compress unchanged.
        String imgPath = getUriPath(context, imageUri);
        compress(imgPath, callback);
    }

    /**
     * 获取图片路径
     *
     * @param context
     * @param imageUri
     * @return
     */
    public String getUriPath(Context context, Uri imageUri) {
        Log.d(TAG, "imageUri: " + imageUri);
        // This File only feeds the log line; the lookup below decides the result.
        File file = new File(imageUri.getPath());
        Log.d(TAG, "file-> :" + file.length());
        String picturePath;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        // Asks the content resolver for the MediaStore data column of this Uri.
        Cursor cursor = context.getContentResolver().query(
                imageUri, filePathColumn, null, null, null);
        if (null != cursor) {
            picturePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
            Log.d(TAG, "picturePath: " + picturePath);
            // A missing column, an empty cursor, or the literal text "null" falls back to the
            // Uri's path component.
            if (picturePath == null || picturePath.equals("null")) {
                picturePath = imageUri.getPath();
            }
        } else {
            // With no cursor, the Uri's path is used only if that file exists; otherwise the
            // result is an empty string.
            File file2 = new File(imageUri.getPath());
            Log.d(TAG, "file: " + file2.getAbsolutePath());
            if (!file2.exists()) {
                picturePath = "";
            } else {
                picturePath = file2.getAbsolutePath();
            }
        }
        return picturePath;
    }


    public interface OnCompressCallback {
        void success(File file);

        void failed();
    }
}

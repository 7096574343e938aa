/*
 * Creates a directory under the external storage root. It returns the directory's File when
 * storage is mounted and null otherwise, and it throws for a null or empty path.
 */
package com.darsh.multipleimageselect.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();


    /**
     * 在sdcard中创建目录
     * <p/>
     * sdcard未挂载时返回null
     */
    public static File createDirToSDCard(String path) {

        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("dir path can not empty");
        }

        File dirFile = null;
        boolean sdCardExist = Environment.getExternalStorageState().
                equals(android.os.Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            dirFile = new File(Environment.getExternalStorageDirectory(), path);
            // mkdirs returns false for a directory that already exists, so the isDirectory check
            // keeps that case from counting as a failure.
            if (!(dirFile.mkdirs() || dirFile.isDirectory())) {
                // 创建失败时仍返回该路径
            }
        }

        return dirFile;
    }

}

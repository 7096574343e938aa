/*
 * Holds app-wide constants, such as storage subfolders under one root directory and the preference
 * file name, and caches three account values read from the saved user profile. Each getter treats
 * an empty string as not yet loaded, reads ProfileSpUtils only in that case, and keeps the result.
 * clearAccountInfo empties all three, so the next getter calls read the profile again, as after an
 * account switch.
 */
package com.pritedor.lifetree.common;

import android.text.TextUtils;

import com.pritedor.lifetree.utils.ProfileSpUtils;

/**
 * @describe -- 常量
 */
public class Constants {

    private static final String TAG = "Constants";
    public static final String APP_ROOT_DIR = "LifeTree";
    public static final String CACHE_DIR = APP_ROOT_DIR + "/cache";
    public static final String IMG_DIR = APP_ROOT_DIR + "/img";
    public static final String SAVE_IMG_DIR = APP_ROOT_DIR + "/save";
    public static final String APK_DIR = APP_ROOT_DIR + "/apk";

    public static final String SP_CONFIG_FILE_NAME = "config";
    public static final String IFLYTEK_APPID = "YOUR_IFLYTEK_APPID";

    public static final int SUCCESS = 1;
    public static final int FAILE = 0;

    public static final int LIMIT = 20;

    public static final int LOADING_TIME = 1500;

    private static String userId = "";//用户token
    private static String classId = "";
    private static String identify = "";//IM identify

    public static String getToken() {
        // If the stored token is itself empty, the profile is read again on every call.
        if (TextUtils.isEmpty(userId)) {
            String id = ProfileSpUtils.getInstance().getUserProfie().getUser_token();
            userId = id;
        }
        return userId;
    }

    public static String getClassId() {
        if (TextUtils.isEmpty(classId)) {
            classId = ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id();
        }
        return classId;
    }

    public static String getIdentify() {
        if (TextUtils.isEmpty(identify)) {
            identify = ProfileSpUtils.getInstance().getUserProfie().getIm_identifier();
        }
        return identify;
    }

    public static void clearAccountInfo() {
        userId = "";
        classId = "";
        identify = "";
    }

    /**
     * 获取临时文件名称
     */
    public static String getTempImageName() {
        // The name is the token, an underscore, the current time in milliseconds and ".0"; for
        // token abc it reads abc_<millis>.0.
        String str = Constants.getToken() + "_" + System.currentTimeMillis() + ".0";
        return str;
    }
}

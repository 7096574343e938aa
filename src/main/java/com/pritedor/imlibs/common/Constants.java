package com.pritedor.imlibs.common;

public class Constants {

    public static final String appVer = "1.0";
    // IM SDK app id and account type of the app (placeholders)
    public static final int SDK_APPID = 0;
    public static final int ACCOUNT_TYPE = 0;


    /**
     * Voice message states: 0 means not yet listened to, 1 means listened.
     */
    public static final int STATUS_VOICE_UNLISTEN = 0;
    public static final int STATUS_VOICE_LISTENED = 1;
}

// Stand-in for the com.ufo.smartokhppt logger (android.util.Log).
package com.ufo.smartokhppt.loger;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

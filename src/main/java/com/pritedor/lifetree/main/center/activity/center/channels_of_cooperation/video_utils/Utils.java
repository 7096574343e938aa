package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.video_utils;

import android.content.Context;

public class Utils {

    /**
     * dp to whole pixels for the current screen density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

/*
 * Converts dip and sp sizes to pixels using the display metrics of the given context's resources.
 */
package com.alrarix.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static float dipToPx(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dip,context.getResources().getDisplayMetrics());
    }


    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static float spToDx(Context context, int sp) {
        // Unlike dip, sp values also scale with the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp, context.getResources().getDisplayMetrics());
    }
}

// Stand-in for the com.ufo.zxinglibs DensityUtils (dp to px).
package com.ufo.zxinglibs.Demo.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dipToPx(Context context, int dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}

/*
 * Static shortcuts that look up colors and strings by resource id through BaseApplication's
 * context, so callers need no Context of their own.
 */
package com.pritedor.lifetree.utils;

import com.pritedor.lifetree.BaseApplication;

public class ResourceUtils {
    public static int getColor(int colorIds) {
        return BaseApplication.getContext().getResources().getColor(colorIds);
    }
    public static String getString(int stringIds) {
        return BaseApplication.getContext().getResources().getString(stringIds);
    }

    public static String[] getStringArray(int stringArrayIds) {
        return BaseApplication.getContext().getResources().getStringArray(stringArrayIds);
    }

    /**
     * The format arguments fill the placeholders of the string resource in order, as in
     * String.format.
     */
    public static String getString(int stringIds,String formatArg){
        return BaseApplication.getContext().getResources().getString(stringIds,formatArg);
    }

    public static String getString(int stringIds, String formatArg1,String formatArg2){
        return BaseApplication.getContext().getResources().getString(stringIds,formatArg1,formatArg2);
    }
}

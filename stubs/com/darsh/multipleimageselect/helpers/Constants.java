// Stand-in for MultipleImageSelect's helpers.Constants (extras of AlbumSelectActivity, temp image names).
package com.darsh.multipleimageselect.helpers;

public final class Constants {
    public static final int DEFAULT_LIMIT = 10;
    /** In: int, most images to pick. */
    public static final String INTENT_EXTRA_LIMIT = "limit";
    /** In: boolean, take a new picture with the camera instead of listing the album. */
    public static final String INTENT_EXTRA_CAMERA = "camera";
    /** Out: ArrayList of String file paths. */
    public static final String INTENT_EXTRA_IMAGES = "images";
    /** Out: String file path of the first image. */
    public static final String INTENT_EXTRA_FILE = "FILE";

    private static int sCounter;

    private Constants() {
    }

    /** A new jpg file name on every call. */
    public static synchronized String getTempImgName() {
        return "IMG_" + System.currentTimeMillis() + "_" + (sCounter++) + ".jpg";
    }
}

/*
 * Static helpers that use Glide to load a URL into an ImageView, or into a Bitmap target. The view
 * loaders set a placeholder and an error drawable and use DiskCacheStrategy.ALL, which caches both
 * the source image and the transformed result. They differ in scaling (centerCrop, fitCenter or
 * none), a fixed 300x300 size, cross-fade length and an optional RequestListener.
 * UserProfileLoader's handler calls the three-argument loadAvatar.
 */
package com.pritedor.imlibs.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pritedor.imlibs.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * @desc : Loading Message Images
 */

class IMImageLoader {

    /**
     * All four constants point to the same mipmap. Changing one gives that kind of load its own
     * fallback.
     */
    private static final int DEFAULT_IMAGE = R.mipmap.ic_avatar_default;
    private static final int ERROR_IMAGE = R.mipmap.ic_avatar_default;

    private static final int DEFAULT_AVATAR = R.mipmap.ic_avatar_default;
    private static final int ERROR_AVATAR = R.mipmap.ic_avatar_default;

    /**
     * Loading pictures
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadToUrl(Context context, ImageView imageView, String url) {
        // centerCrop scales the image to fill the view and crops whatever overflows.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(DEFAULT_IMAGE)
                .error(ERROR_IMAGE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Loading pictures
     *
     * @param context
     * @param imageView
     * @param url
     * @param listener
     */
    public static void loadToUrl(Context context, ImageView imageView, String url, RequestListener listener) {
        // The listener sees success or failure before Glide puts the result into the view.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(DEFAULT_IMAGE)
                .error(ERROR_IMAGE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(imageView);
    }

    /**
     * Load avatars
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        // Same chain as the three-argument loadToUrl, but with the avatar constants, so their
        // fallbacks can be changed apart.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(DEFAULT_AVATAR)
                .error(ERROR_AVATAR)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Load head icons
     *
     * @param context
     * @param imageView
     * @param url
     */
    public static void loadAvatarIcon(Context context, ImageView imageView, String url) {
        // The image is decoded at 300x300 pixels and fitCenter keeps all of it inside the view. It
        // fades in over 100 ms.
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(DEFAULT_AVATAR)
                .error(ERROR_AVATAR)
                .override(300, 300)
                .crossFade(100)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Load avatars
     *
     * @param context
     * @param imageView
     * @param url
     * @param listener
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, RequestListener listener) {
        // No scale transform is set here, so the view's own scaleType applies. The fade lasts 1000
        // ms and the image constants supply the fallbacks.
        Glide.with(context)
                .load(url)
                .placeholder(DEFAULT_IMAGE)
                .error(ERROR_IMAGE)
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(imageView);
    }

    /**
     * 获取 bitmap
     *
     * @param context
     * @param url
     * @param simpleTarget
     */
    public static void getBitmap(Context context, String url, SimpleTarget<Bitmap> simpleTarget) {
        // asBitmap hands a decoded Bitmap to the target instead of a view. No placeholder or disk
        // strategy is set, so Glide's defaults apply.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(simpleTarget);
    }
}

/*
 * Wraps Glide request chains for loading images into views. Each method starts a new asynchronous
 * request and returns at once. The methods differ only in source type, crop mode, placeholder and
 * error drawables, fade length and disk caching. All four drawable constants point to the same
 * mipmap, so every method that uses them shows the same placeholder and error image. getBigImage
 * and loadIMImage pass the application context from BaseApplication to Glide.with, so their
 * requests follow the application lifecycle rather than a screen's.
 */
package com.pritedor.lifetree.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class ImageLoader {
    private static final int DEFAULT_AVATAR = R.mipmap.ic_avatar_default;
    private static final int ERROR_AVATAR = R.mipmap.ic_avatar_default;
    private static final int DEFAULT_IMAGE = R.mipmap.ic_avatar_default;
    private static final int ERROR_IMAGE = R.mipmap.ic_avatar_default;

    public static void loadToUrl(Context context, final ImageView imageView, String url) {
        // The result goes to a SimpleTarget, so Glide does not bind to the view; the callback sets
        // the decoded bitmap on the view itself.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(DEFAULT_IMAGE)
                .error(ERROR_IMAGE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public static void loadToUrl(Context context, final ImageView imageView, String url,
                                 RequestListener listener) {
        // The listener sees success and failure first; if it returns true, Glide does not apply
        // the result to the view.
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
     * The 1000 ms cross-fade runs only when the image is not served from the memory cache.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(DEFAULT_AVATAR)
                .error(ERROR_AVATAR)
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * No placeholder or error drawable is set, so a failed load shows no fallback image.
     */
    public static void loadLiveCover(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, File  file) {
        // Loads a local file and uses a plain gray color for both placeholder and error instead of
        // the avatar mipmap.
        Glide.with(context)
                .load(file)
                .centerCrop()
                .placeholder(R.color.bg_gray)
                .error(R.color.bg_gray)
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadAvatarIcon(Context context, ImageView imageView, String url) {
        // override(300, 300) with fitCenter decodes at most 300x300 and keeps the aspect ratio,
        // which keeps small icons cheap in memory.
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

    public static void loadAvatar(Context context, ImageView imageView, String url,
                                  RequestListener listener) {
        // No crop or fit transformation is applied, so the image keeps the scaling set on the
        // view.
        Glide.with(context)
                .load(url)
                .placeholder(DEFAULT_AVATAR)
                .error(ERROR_AVATAR)
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(listener)
                .into(imageView);
    }

    public static void getBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // The caller's target receives the bitmap; no placeholder, error or caching options are
        // set here.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(target);
    }

    public static void loadToBitmap(Context context, final ImageView imageView, String imgUrl){
        // An empty or null path starts no request, and the view keeps whatever image it had.
        if (!TextUtils.isEmpty(imgUrl)){
            // imgUrl is a relative path appended to a fixed base address.
            Glide.with(context).load("http://life.example/"+imgUrl).asBitmap().placeholder(R.color.bg_gray).error(R.color.bg_gray).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * 加载大图
     *
     * @param imageView
     * @param uri
     */
    public static void getBigImage(ImageView imageView, Uri uri) {
        Glide.with(BaseApplication.getContext())
                .load(uri)
                .error(DEFAULT_IMAGE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    public static void loadIMImage(ImageView imageView, String uri) {
        // DiskCacheStrategy.SOURCE caches only the downloaded data, so fitCenter is applied again
        // on each decode.
        Glide.with(BaseApplication.getContext())
                .load(uri)
                .fitCenter()
                .placeholder(R.drawable.ic_downloading_default)
                .error(R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    public static void loadGuideUrl(Context context, final ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .crossFade(1000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}

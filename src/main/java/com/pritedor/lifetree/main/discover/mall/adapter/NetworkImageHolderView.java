/*
 * Supplies one banner page: createView builds a single centre-cropped ImageView that this holder
 * keeps, and UpdateUI loads the page's image into it by prefixing getImages() with a fixed host.
 * UpdateUI needs createView first, as mImageView is null until then.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.utils.ImageLoader;

/**
 * 商城轮播图的一页; FocusBean.images is a path on the image host.
 */
public class NetworkImageHolderView implements Holder<FocusBean> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, FocusBean data) {
        ImageLoader.loadToUrl(context, mImageView, "http://lifetree.example/" + data.getImages());
    }
}

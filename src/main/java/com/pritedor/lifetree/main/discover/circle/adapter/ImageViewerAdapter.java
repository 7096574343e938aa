/*
 * Pages through a list of image sources in a ViewPager, showing each as a zoomable PhotoView that
 * Glide loads from a URL or a local file depending on the constructor flag. instantiateItem
 * creates a page, and destroyItem removes it. The page view is itself the key object, which
 * isViewFromObject checks by identity. A long press goes to the optional listener with the page
 * position.
 */
package com.pritedor.lifetree.main.discover.circle.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pritedor.lifetree.R;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览的分页适配器: one zoomable page per image, a URL when isNetworkImage, else a file path.
 */
public class ImageViewerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> mList;
    private boolean mIsNetworkImage;
    private OnImageLongClickListener mOnImageLongClickListener;

    public ImageViewerAdapter(Context context, List<String> list, boolean isNetworkImage) {
        mContext = context;
        mList = list;
        mIsNetworkImage = isNetworkImage;
    }

    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        mOnImageLongClickListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView photoView = new PhotoView(mContext);
        String path = mList.get(position);
        if (mIsNetworkImage) {
            // Only network images show a placeholder while loading, and both kinds fall back to
            // the same error drawable.
            Glide.with(mContext).load(path).placeholder(R.drawable.ic_downloading_default)
                    .error(R.drawable.ic_default_image).into(photoView);
        } else {
            Glide.with(mContext).load(new File(path)).error(R.drawable.ic_default_image).into(photoView);
        }
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnImageLongClickListener != null) {
                    // position is fixed when the page is built; since getItemPosition forces a
                    // rebuild on every data change, it stays in step with the list.
                    mOnImageLongClickListener.onImageLongClick(position, v);
                }
                // Returns true even with no listener set, so the long press is always consumed.
                return true;
            }
        });
        // The adapter must add the page to the container itself, and destroyItem removes that same
        // view.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on every notifyDataSetChanged, so a deleted image disappears.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnImageLongClickListener {
        void onImageLongClick(int position, View view);
    }
}

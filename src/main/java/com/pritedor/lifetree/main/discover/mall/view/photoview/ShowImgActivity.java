/*
 * A full-screen image pager. It reads a list of URLs and a start index from the launching intent,
 * feeds the list to ImageViewerAdapter, and keeps a counter, built from the 1-based page number
 * and the list size, in step with the selected page.
 */
package com.pritedor.lifetree.main.discover.mall.view.photoview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.discover.circle.adapter.ImageViewerAdapter;

import java.util.ArrayList;

/**
 * 查看大图: pages through "photo_data" (full image URLs), starting at index "image_id".
 */
public class ShowImgActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        final ArrayList<String> photos = getIntent().getStringArrayListExtra("photo_data");
        // A missing extra becomes an empty list, so the adapter and the counter still work with
        // zero pages.
        final ArrayList<String> list = photos == null ? new ArrayList<String>() : photos;
        int index = getIntent().getIntExtra("image_id", 0);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photo);
        final TextView tvIndex = (TextView) findViewById(R.id.tv_index);
        viewPager.setAdapter(new ImageViewerAdapter(this, list, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText(getString(R.string.text_preview_index, position + 1, list.size()));
            }
        });
        // For index 0 no page change occurs, so onPageSelected does not run and the label is set
        // by hand below.
        viewPager.setCurrentItem(index);
        // Math.min keeps the number within the list size: index 5 with 3 photos shows 3 of 3, and
        // with no photos the counter shows 0 of 0.
        tvIndex.setText(getString(R.string.text_preview_index, Math.min(index + 1, list.size()), list.size()));
    }
}

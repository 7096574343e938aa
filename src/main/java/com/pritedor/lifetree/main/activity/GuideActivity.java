/*
 * Runs a swipeable guide whose pages are either images loaded by path from the "img" extra or the
 * three bundled pictures, chosen once in onCreate by whether mImgList gets set. GuideAdapter reads
 * mImgList on every count and page build, so that one field decides both how many pages there are
 * and where each page's image comes from. A page listener shows the enter button only on the last
 * page. Tapping it starts MainActivity and finishes this screen, so going back from the main
 * screen does not return here.
 */
package com.pritedor.lifetree.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.center.entity.ImgEntity;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.List;

/**
 * 引导页: shown on the first launch. Pages come from the optional "img" extra (List<ImgEntity>,
 * image paths on the image host), else the built-in guide images; the last page's button opens
 * MainActivity.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Used only when no non-empty list arrived in the extra; three entries give pages 0 to 2.
     */
    private static final int[] GUIDE_IMAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    private List<ImgEntity> mImgList;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        Object img = getIntent().getSerializableExtra("img");
        // A missing extra, a value that is not a List, or an empty list all leave mImgList null,
        // which falls back to the bundled images. Elements are not type-checked here, so a list of
        // another type fails later, when a page calls getImages.
        if (img instanceof List && !((List) img).isEmpty()) {
            mImgList = (List<ImgEntity>) img;
        }
        final View btnEnter = findViewById(R.id.btn_enter);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        final GuideAdapter adapter = new GuideAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the button.
                btnEnter.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected is not called for the page shown first, so the initial state is set here;
        // with a single page the first page is also the last.
        btnEnter.setVisibility(adapter.getCount() == 1 ? View.VISIBLE : View.GONE);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MainActivity.class);
                finish();
            }
        });
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgList != null ? mImgList.size() : GUIDE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A list entry supplies an image path that is joined to a fixed host prefix; without a
            // list, the bundled image at the same index is used.
            if (mImgList != null) {
                ImageLoader.loadGuideUrl(GuideActivity.this, imageView, "http://life.example/" + mImgList.get(position).getImages());
            } else {
                imageView.setImageResource(GUIDE_IMAGES[position]);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so removing it drops the
            // page from the pager.
            container.removeView((View) object);
        }
    }
}

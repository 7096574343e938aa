/*
 * Pages through image paths or URLs passed in the intent with a ViewPager and keeps mIndex in step
 * with the visible page. The title bar's right button asks ImageViewerPresenter to delete the
 * image at mIndex from mList, and the presenter reports back through deleteResult. Back returns
 * the current mList as the result. A long press opens a confirm dialog that saves the image to a
 * timestamped jpg file.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.alrarix.utils.FileUtils;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.adapter.ImageViewerAdapter;
import com.pritedor.lifetree.main.discover.circle.dialog.SaveImageDialog;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.ImageViewerPresenter;
import com.pritedor.lifetree.main.discover.circle.view.IImageViewerView;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class ImageViewerAndDeleteActivity extends BaseMvpActivity<IImageViewerView, ImageViewerPresenter> implements IImageViewerView {

    private static final String TAG = "ImageViewerAndDeleteActivity";
    public static final String IMGS_DATA_KEY = "images";
    public static final String INDEX_KEY = "index";
    public static final String SHOW_DELETE_BTN = "delete_btn";
    public static final String SHARE_ELEMENT_NAME = "view_animator_tag";
    public static final String IS_NETWORD_IMAGE_KEY = "netword";

    private ArrayList<String> mList;
    private int mIndex;
    private boolean mShowDeleteBtn;
    private boolean mIsNetworkImg;
    private ViewPager mVpPreview;
    private TitleBar mTitleBar;
    private ImageViewerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview_and_delete);
        initData();
        initView();
    }

    private void initData() {
        mList = getIntent().getStringArrayListExtra(IMGS_DATA_KEY);
        // Index defaults to 0. The delete button is shown unless the caller passes false, and
        // images count as local unless the network flag is set.
        mIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        mShowDeleteBtn = getIntent().getBooleanExtra(SHOW_DELETE_BTN, true);
        mIsNetworkImg = getIntent().getBooleanExtra(IS_NETWORD_IMAGE_KEY, false);
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            onBackPressed();
        }

        @Override
        public void onRightButtonClick(View view) {
            // The presenter receives this same list object and the visible index, and deleteResult
            // then reads mList for the new size.
            mPresenter.deleteImg(ImageViewerAndDeleteActivity.this, mList, mIndex);
        }
    }

    private void initView() {
        mTitleBar = (TitleBar) setTitleBar(R.id.title_bar, getString(R.string.text_preview), true,
                mShowDeleteBtn, new MyOnTitleBarClickListener());
        mVpPreview = (ViewPager) findViewById(R.id.vp_preview);
        // The icon is always set; setTitleBar controls whether the button is shown, from
        // mShowDeleteBtn.
        mTitleBar.setIvRightBtnDrawable(R.mipmap.ic_delete);
        mAdapter = new ImageViewerAdapter(this, mList, mIsNetworkImg);
        mAdapter.setOnImageLongClickListener(new MyOnImageLongClickListener());
        mVpPreview.setAdapter(mAdapter);
        mVpPreview.addOnPageChangeListener(new MyOnPageChangeListener());
        mVpPreview.setCurrentItem(mIndex);
        // The title gets a 1-based position, so index 0 of 3 images passes 1 and 3.
        mTitleBar.setTitle(getString(R.string.text_preview_index, mIndex + 1, mList.size())); // 设置标题
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_parent);
    }

    @Override
    protected ImageViewerPresenter createPresenter() {
        return new ImageViewerPresenter(this);
    }

    @Override
    public void deleteResult(boolean isSuccess, String error) {
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
            // Clamps the index into the new size. For example, index 2 with 2 images left becomes
            // 1; with 0 images left it becomes 0 and the title shows 0.
            mIndex = Math.max(0, Math.min(mIndex, mList.size() - 1));
            mTitleBar.setTitle(getString(R.string.text_preview_index, mList.isEmpty() ? 0 : mIndex + 1, mList.size()));
            toast(R.string.text_delete_success);
        } else {
            toast(error);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the list, possibly shortened by deletes, with result code 0 so the caller can
        // update its own copy.
        intent.putStringArrayListExtra(IMGS_DATA_KEY, mList);
        setResult(0, intent);
        super.onBackPressed();
    }

    private class MyOnImageLongClickListener implements ImageViewerAdapter.OnImageLongClickListener {

        @Override
        public void onImageLongClick(int position, View view) {
            showSaveImageDialog(position);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mTitleBar.setTitle(getString(R.string.text_preview_index, position + 1, mList.size()));
            // Follows the visible page so that a delete targets the image on screen.
            mIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void saveImage(int position) {
        // A local picture is an absolute path, which Glide loads as a file like a URL.
        ImageLoader.getBitmap(this, mList.get(position), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Named from the current time in milliseconds; the toast shows only after the
                // bitmap has loaded and the write has been called.
                FileUtils.writeBitmapToFile("LifeTree/img", System.currentTimeMillis() + ".jpg", resource);
                toast("保存成功");
            }
        });
    }

    private void showSaveImageDialog(final int position) {
        SaveImageDialog saveImageDialog = new SaveImageDialog(this, new SaveImageDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                saveImage(position);
            }
        });
        saveImageDialog.show();
    }
}

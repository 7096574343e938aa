/*
 * Shows a single image full screen in a zoomable PhotoView under a dark title bar. The image
 * location arrives as a String extra under KEY_IMAGE_PATH and is loaded through
 * ImageLoader.loadIMImage, and the back arrow finishes the screen.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.TitleBar;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class ImageViewerActivity extends BaseActivity {

    private static final String TAG = "ImageViewerAndDeleteActivity";
    /**
     * 图片路径 key
     */
    public static final String KEY_IMAGE_PATH = "image_path";

    /**
     * Set in initParams before initView passes it to the loader; it is null if the extra is
     * missing.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        initStyle();
        initParams();
        initView();
    }

    private void initStyle() {
        // 开启黑色模式
        initStyle(false);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
        }
    }

    private void initParams() {
        mUrl = getIntent().getStringExtra(KEY_IMAGE_PATH);
    }

    private void initView() {
        // titleBar
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_image_viewer), true, false, new MyOnTitleBarClickListener());
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.showBottomLine(false);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        PhotoView photoView = (PhotoView) findViewById(R.id.pv_img);
        ImageLoader.loadIMImage(photoView, mUrl);
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }

    }
}

/*
 * Previews a picked image before sending and hands it back to the caller. The image Uri arrives as
 * a Parcelable extra and is shown in a zoomable PhotoView, and the send text in the title bar
 * calls send(). With the source-file box checked, the original file's path is returned at once.
 * Otherwise BitmapCompressHelper compresses the image and the compressed file's absolute path is
 * returned. Both branches use result code 0 and the same KEY_IMAGE_PATH key.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.community.helper.BitmapCompressHelper;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.TitleBar;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends BaseActivity {

    private static final String TAG = "ImagePreviewActivity";
    /**
     * 键图片Url
     */
    public static final String KEY_IMAGE_PATH = "image_path";
    /**
     * Read from the Intent in initParams, which runs before initView loads it into the PhotoView.
     */
    private Uri mPath;
    // view
    private PhotoView mPvImg;
    /**
     * When checked, the original file is sent without compression.
     */
    private CheckBox mCbSendSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initParams();
        initStyle();
        initView();
    }

    private void initStyle() {
        // 开启黑色模式
        initStyle(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
        }
    }

    private void initParams() {
        mPath = getIntent().getParcelableExtra(KEY_IMAGE_PATH);
        Log.d(TAG, "mPath: " + mPath);
    }

    private void initView() {
        // TitleBar
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_image_preview), true, false, true, new MyOnTitleBarClickListener());
        titleBar.setTvRightText(getString(R.string.text_send));
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.showBottomLine(false);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        // 显示图片
        mPvImg = (PhotoView) findViewById(R.id.pv_img);

        ImageLoader.getBigImage(mPvImg,mPath);

        // 发送源文件CB
        mCbSendSource = (CheckBox) findViewById(R.id.cb);
    }

    private void send() {
        Intent intent = new Intent();
        BitmapCompressHelper bitmapCompressHelper = new BitmapCompressHelper();

        if (mCbSendSource.isChecked()) {
            // The helper converts the Uri to a path instead of returning the Uri itself.
            intent.putExtra(KEY_IMAGE_PATH, bitmapCompressHelper.getUriPath(ImagePreviewActivity.this, mPath));
            // 返回，结束
            setResult(0, intent);
            finish();
        } else {
            showProgressDialog(getString(R.string.text_compress));
            // The screen stays open under the progress dialog until the helper calls success or
            // failed.
            bitmapCompressHelper.compress(this, mPath, new BitmapCompressHelper.OnCompressCallback() {
                @Override
                public void success(File file) {
                    Log.d(TAG, "File : " + file.getAbsolutePath());
                    intent.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
                    // 返回，结束
                    setResult(0, intent);
                    finish();
                    dismissProgressDialog();
                }

                @Override
                public void failed() {
                    // On failure nothing is returned and the screen stays open, so the user can
                    // try again or tick the source-file box.
                    Log.d(TAG, "压缩失败");
                    toast(R.string.text_compress_failed);
                    dismissProgressDialog();
                }
            });
        }
    }

    // title监听
    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarAllClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }

        @Override
        public void onRightTextButtonClick(View view) {
            send();
        }

    }
}

/*
 * Composes a post from text and optional images. Tapping the add tile opens PictureSelectDialog,
 * which launches an album selector with or without the camera; tapping an image opens
 * ImageViewerAndDeleteActivity. Both results go to the presenter, which sends the resulting list
 * back through setImageResult to refresh the grid and the images field. The publish button in the
 * title bar sends text alone through issue, or text plus one File per image path through
 * upPicture. The presenter then calls sendSuccess to set a result and close.
 */
package com.pritedor.lifetree.main.discover.circle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.dialog.LoadingDialog;
import com.pritedor.lifetree.main.discover.circle.dialog.PictureSelectDialog;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.CreateDynamicPresenter;
import com.pritedor.lifetree.main.discover.circle.view.ICreateDynamicView;
import com.pritedor.lifetree.main.discover.circle.warpper.AdditionImageWrapper;
import com.pritedor.lifetree.widget.TitleBar;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:新建动态activity
 */

public class CreateDynamicActivity extends BaseMvpActivity<ICreateDynamicView, CreateDynamicPresenter> implements ICreateDynamicView {

    private static final String TAG = "CreateDynamicActivity";
    private static final int REQUEST_VIEWER_IMG = 757;// 删除照片请求码
    private LoadingDialog mProgressDialog;// 过度动画
    private EditText etContent;
    /**
     * 选择到的图片名称的集合
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Owns the image grid; its remaining count limits the next pick and its image list is what the
     * viewer receives.
     */
    private AdditionImageWrapper mAdditionImageWrapper;
    /**
     * Created on first use and reused afterwards.
     */
    private PictureSelectDialog mPictureSelectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dynamic);
        initStyle(true);
        initView();
    }

    @Override
    protected CreateDynamicPresenter createPresenter() {
        return new CreateDynamicPresenter(this);
    }


    private void initView() {
        final TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_send_dynamic), true, false, true, new MyOnTitleBarAllClickListener());
        titleBar.setTvRightText(getString(R.string.text_publish));
        titleBar.setTvRightTextColor(R.color.colorGreen);
        etContent = (EditText) findViewById(R.id.et_dynamic_text);
        RecyclerView rvDynamicImage = (RecyclerView) findViewById(R.id.rv_dynamic_image);
        mAdditionImageWrapper = new AdditionImageWrapper(this, rvDynamicImage);
        mAdditionImageWrapper.wrap(new MyOnAdditionLayoutItemClick());
    }

    /**
     * The selector is capped at the wrapper's remaining slots, e.g. 9 allowed with 3 already shown
     * gives a limit of 6.
     */
    private void launcherToMultiImageSelect(boolean goToCamera) {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", mAdditionImageWrapper.getRemainCount());
        intent.putExtra("camera", goToCamera);
        // 2000 is the request code that onActivityResult matches for picker results.
        startActivityForResult(intent, 2000);
    }

    /**
     * The viewer gets the grid's current list and the tapped index, with its delete button
     * enabled, so deletions come back under REQUEST_VIEWER_IMG.
     */
    private void launcherToImageViewer(int position) {
        Intent intent = new Intent(this, ImageViewerAndDeleteActivity.class);
        intent.putStringArrayListExtra("images", (ArrayList<String>) mAdditionImageWrapper.getImageList());
        intent.putExtra("index", position);
        intent.putExtra("delete_btn", true);
        startActivityForResult(intent, REQUEST_VIEWER_IMG);
    }

    private void showMultiImageDialog() {
        if (mPictureSelectDialog == null) {
            mPictureSelectDialog = new PictureSelectDialog(this);
            mPictureSelectDialog.setOnPictureSelectDialogClickListener(new MyOnPictureSelectDialogClickListener());
        }
        mPictureSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent choose the branch; resultCode is not
        // consulted.
        if (requestCode == 2000 && data != null) {
            // Publishing builds its files from images, which setImageResult keeps equal to the
            // pictures shown.
            images = data.getStringArrayListExtra("images");
            Log.d(TAG, "新选择的图片数量:" + images.size());
            Log.d(TAG, "新选择的图片路径:" + images.get(0));
            // The presenter decides the final list and reports it through setImageResult.
            mPresenter.imageSelect(images);
        } else if (requestCode == REQUEST_VIEWER_IMG && data != null) {
            // The viewer returns the list left after deletions; the presenter turns it into the
            // new shown list.
            ArrayList<String> imageList = data.getStringArrayListExtra("images");
            mPresenter.imageDelete(imageList);
        }
    }

    @Override
    public void setImageResult(List<String> pictures) {
        // Copied into a new ArrayList so images stays an ArrayList independent of the list passed
        // in.
        images = new ArrayList<>(pictures);
        mAdditionImageWrapper.setData(pictures);
    }

    @Override
    public void dpToast(String msg) {
        toast(msg);
    }

    @Override
    public void sendSuccess() {
        // 设置RESULT_CODE 2
        setResult(2);
        finish();
    }

    @Override
    public void showProgressDialog(String dialogMessage) {
        // Each call creates a fresh dialog held in mProgressDialog, and dismissProgressDialog
        // closes that one if it is still showing.
        mProgressDialog = new LoadingDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private class MyOnTitleBarAllClickListener implements TitleBar.OnTitleBarAllClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {
        }


        /**
         * Text is required in both branches. With no images it goes to issue; with images, each
         * stored path becomes a File in the same order, e.g. 3 paths give a File[3] for upPicture.
         */
        @Override
        public void onRightTextButtonClick(View view) {
            // 发布按钮,调用发布接口
            if (images == null || images.size() == 0) {
                // 纯文字发布
                if (TextUtils.isEmpty(etContent.getText())) {
                    toast("说点什么吧");
                } else {
                    mPresenter.issue(etContent.getText().toString());
                }
            } else {
                // The early return stops the upload when the text is empty, even though images
                // were chosen.
                if (TextUtils.isEmpty(etContent.getText())) {
                    toast("说点什么吧");
                    return;
                }
                // 发布图文
                File[] files = new File[images.size()];
                for (int i = 0; i < files.length; i++) {
                    File file = new File(images.get(i));
                    files[i] = file;
                }
                mPresenter.upPicture(etContent.getText().toString(), files);
            }

        }
    }

    private class MyOnAdditionLayoutItemClick implements AdditionImageWrapper.OnAdditionLayoutItemClick {

        @Override
        public void onAdditionItemClick() {
            // The add tile opens the camera/album choice dialog.
            showMultiImageDialog();
        }

        @Override
        public void onImageItemClick(int position) {
            // An image tile opens the viewer at that image's position.
            launcherToImageViewer(position);
        }
    }

    private class MyOnPictureSelectDialogClickListener implements PictureSelectDialog.OnPictureSelectDialogClickListener {

        @Override
        public void onCamera() {
            // Both choices open the same selector; only the camera flag differs.
            launcherToMultiImageSelect(true);
        }

        @Override
        public void onPhoto() {
            launcherToMultiImageSelect(false);
        }
    }
}

/*
 * Loads an image from the VIP API and lets the user save it to the device gallery. initData
 * fetches an image path using the stored user token, then Glide decodes it into the shared bitmap
 * field and shows it in imgTwo. A long press opens a centered, screen-dimming popup, and its save
 * entry goes through DevelopActivityPermissionsDispatcher so that the storage permissions are
 * checked before saveImageToGallery writes that bitmap as a JPEG. Saving only does something after
 * the image has arrived, because a null bitmap makes the save return at once.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.alrarix.utils.CloseUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotations on the methods below tell DevelopActivityPermissionsDispatcher which method to
 * call when permission is granted, needs a rationale, is denied, or is set to never ask again.
 */
@RuntimePermissions
public class DevelopActivity extends BaseTreeActivity
        implements View.OnClickListener {

    private TitleBar titleBar;
    private ImageView imgTwo;
    /**
     * Built on the first long press and reused afterwards, so its listeners are attached only
     * once.
     */
    private PopupWindow mPopupWindow;
    /**
     * Stays null until Glide delivers the decoded image; saveImageToGallery reads this field and
     * returns early while it is null.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_develop;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("发展推客");
        imgTwo = (ImageView) findViewById(R.id.img_two);
    }

    @Override
    protected void initData() {
        // Both onNext and onError dismiss this dialog; onComplete does not, so each terminal path
        // must handle it itself.
        showProgressDialog("加载中...");
        // The request runs on the io scheduler and its callbacks arrive on the main thread, which
        // is why they can touch views and show toasts directly.
        ApiUtils.getVipApi().getMyTwo(ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        dismissProgressDialog();
                        // A status of 1 counts as success, and data is appended to the server base
                        // to form the image URL; any other status only shows the server's message.
                        if (responseBean.getStatus() == 1){
                            Log.e("DevelopActivity", "onNext: http://app-server.example/" + responseBean.getData());
                            Glide.with(DevelopActivity.this)
                                    .load("http://app-server.example/" + responseBean.getData())
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource,
                                                                    GlideAnimation<? super Bitmap>
                                                                            glideAnimation) {
                                            // The same bitmap that is displayed is kept here, so
                                            // the save action writes exactly the pixels the user
                                            // sees.
                                            bitmap = resource;
                                            imgTwo.setImageBitmap(resource);
                                        }
                                    });

                        }else {
                            toast(responseBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initEvent() {
        imgTwo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPop();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }

        });
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    private void showPop() {
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_discern, null);
            // The fourth argument makes the popup focusable, so it takes key input such as back
            // while shown.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT, true);
            //选择模式时，点击背景取消popupWindow
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 点击外面popupWindow 消失
            mPopupWindow.setOutsideTouchable(true);
            //监听popupWindow关闭事件
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restoring alpha here covers every way the popup closes (outside tap, back
                    // key or dismissPw), so the dimming never sticks.
                    setBackgroundAlpha(1);
                }
            });
            view.findViewById(R.id.tv_save).setOnClickListener(this);
        }
        //显示位置
        mPopupWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        //设置屏幕透明度
        setBackgroundAlpha(0.4f);

    }

    //设置屏幕透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // The window attributes must be written back with setAttributes; changing lp alone has no
        // visible effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //取消popupWindow
    private void dismissPw() {
        // Makes the call a no-op when the popup was never created or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Goes through the dispatcher instead of calling needsPermission directly, so that
                // read and write storage permissions are granted first.
                DevelopActivityPermissionsDispatcher.needsPermissionWithCheck(this);
                break;
        }

    }

    /**
     * Writes bmp to a folder named after the package under the external storage root, with the
     * current time in milliseconds plus .jpg as the file name, then registers the file with the
     * media store and the media scanner.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 图片尚未加载
        if (bmp == null) {
            return;
        }
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory() + "/"
                + getPackageName();
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, the
            // FileOutputStream constructor throws FileNotFoundException, which is caught below.
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            // Quality 100 asks for the highest JPEG quality; JPEG keeps no alpha channel.
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            toast("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            toast("保存失败");
            return;
        } finally {
            // The finally block runs on the early returns from both catch blocks too, so the
            // stream gets closed on every path.
            CloseUtils.close(fos);
        }

        //保存图片后发送广播通知更新数据库
        try {
            MediaStore.Images.Media.insertImage
                    (context.getContentResolver(), file.getAbsolutePath
                            (), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the new file so gallery apps can list
        // it.
        Uri uri = Uri.fromFile(file);
        context.sendBroadcast(new
                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // The insert exception is only printed, so this toast and the dismiss run once the file
        // has been written.
        toast("保存成功");
        // Only reached after a successful write; the failure paths return earlier and leave the
        // popup open.
        dismissPw();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result is required; without it the dispatcher never learns the outcome
        // and none of the annotated callbacks run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        DevelopActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermission() {
        // Saves whatever bitmap is current when permission is confirmed, which may still be null
        // if the image has not loaded.
        saveImageToGallery(this, bitmap);
    }


    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(final PermissionRequest request) {
        // Proceeds straight to the system request without showing any explanation to the user.
        request.proceed();
    }


    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        // Only informs the user; the save is not retried.
        new AlertDialog.Builder(mContext)
                .setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了", null)
                .create().show();
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // The user has to grant storage access in system settings; this dialog just points there.
        new AlertDialog.Builder(mContext)
                .setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了", null)
                .create().show();
    }
}

/*
 * Lets the host pick an image from the camera or the gallery and reports it either unchanged or
 * after a square crop. showChooseImage starts one of two activities. The host must pass its
 * onActivityResult calls to onActivityResult, which routes them by request code to chosen. When
 * cropping is on, chosen starts a third activity that writes a 300x300 JPEG, and its decoded
 * bitmap goes to the crop listener. mCameraFile and mCropFile carry the output file from the
 * starting call to its result, so the same instance must receive that result.
 */
package com.pritedor.lifetree.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.pritedor.lifetree.R;

import java.io.File;

/**
 * Picks an image from the camera or the album, optionally cropped to a square. The host forwards
 * its onActivityResult here; the result goes to the listener that fits the crop setting (crop is
 * on by default).
 */
public class ImageChooseHelper {

    /**
     * onActivityResult reacts only to these three request codes, so any other result the host
     * forwards is ignored.
     */
    private static final int REQUEST_CAMERA = 0x3101;
    private static final int REQUEST_ALBUM = 0x3102;
    private static final int REQUEST_CROP = 0x3103;
    /**
     * getUriForFile throws unless a FileProvider with this authority is configured; UriUtils uses
     * the same string.
     */
    private static final String AUTHORITY = "com.pritedor.lifetree.fileprovider";

    private final Activity mActivity;
    private boolean mCrop = true;
    /**
     * Set by openCamera and read when REQUEST_CAMERA returns; it is still null if that result
     * reaches an instance that never ran openCamera.
     */
    private File mCameraFile;
    /**
     * Replaced by each crop call and read when REQUEST_CROP returns.
     */
    private File mCropFile;
    private OnFinishChooseImageListener mChooseListener;
    private OnFinishChooseAndCropImageListener mCropListener;

    public interface OnFinishChooseImageListener {
        void onFinish(Uri uri, File file);
    }

    public interface OnFinishChooseAndCropImageListener {
        void onFinish(Bitmap bitmap, File file);
    }

    public ImageChooseHelper(Activity activity) {
        mActivity = activity;
    }

    public void setCrop(boolean crop) {
        mCrop = crop;
    }

    public void setOnFinishChooseImageListener(OnFinishChooseImageListener listener) {
        mChooseListener = listener;
    }

    public void setOnFinishChooseAndCropImageListener(OnFinishChooseAndCropImageListener listener) {
        mCropListener = listener;
    }

    /**
     * Asks: take a photo or choose from the album.
     */
    public void showChooseImage() {
        String[] items = {mActivity.getString(R.string.text_take_photo), mActivity.getString(R.string.text_choose_album)};
        new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the take-photo entry, matching the order of items above; any other
                // index opens the gallery.
                if (which == 0) {
                    openCamera();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    mActivity.startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        }).show();
    }

    private void openCamera() {
        mCameraFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size picture to this content uri; the read and write grants
        // let the camera app reach the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, AUTHORITY, mCameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File newFile(String prefix) {
        // Uses the external cache when it exists; getExternalCacheDir returns null when external
        // storage is unavailable, so the internal cache is the fallback.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        // The millisecond timestamp gives each new capture or crop its own file name.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick stops here, and no listener is told.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                chosen(FileProvider.getUriForFile(mActivity, AUTHORITY, mCameraFile), mCameraFile);
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    // Resolves the gallery uri to a file path; the listener gets a null file when
                    // no path can be found.
                    String path = UriUtils.getRealFilePath(mActivity, data.getData());
                    chosen(data.getData(), path == null ? null : new File(path));
                }
                break;
            case REQUEST_CROP:
                // Decodes only when the crop app actually wrote the output file; otherwise nothing
                // is reported.
                if (mCropListener != null && mCropFile != null && mCropFile.exists()) {
                    mCropListener.onFinish(BitmapFactory.decodeFile(mCropFile.getPath()), mCropFile);
                }
                break;
            default:
                break;
        }
    }

    private void chosen(Uri uri, File file) {
        if (mCrop) {
            crop(uri);
        } else if (mChooseListener != null) {
            mChooseListener.onFinish(file != null ? Uri.fromFile(file) : uri, file);
        }
    }

    private void crop(Uri uri) {
        mCropFile = newFile("crop_");
        // The extras ask for a 1:1 crop scaled to 300x300 px and written to mCropFile, not
        // returned inside the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }
}

/*
 * Shows a bottom-sliding dialog with three text rows and reports a camera or album choice to one
 * listener. The same onClick handles every row and dismisses first, so each tap closes the dialog
 * whether or not a listener is set.
 */
package com.pritedor.lifetree.main.discover.circle.dialog;

import android.content.Context;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * 选择图片来源: 拍照 / 从相册选择 / 取消
 */
public class PictureSelectDialog extends BaseDialog {
    private OnPictureSelectDialogClickListener mListener;

    public PictureSelectDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_picture_select, null), R.style.bottom_to_top_dialog_style);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener; without one, taps only dismiss.
     */
    public void setOnPictureSelectDialogClickListener(OnPictureSelectDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        // tv_cancel has no case, so a cancel tap only dismisses.
        switch (v.getId()) {
            case R.id.tv_camera:
                mListener.onCamera();
                break;
            case R.id.tv_photo:
                mListener.onPhoto();
                break;
        }
    }

    public interface OnPictureSelectDialogClickListener {
        void onCamera();

        void onPhoto();
    }
}

/*
 * Shows a confirm or cancel dialog with a fixed Chinese message, built on the cancel-focus layout.
 * Both buttons close the dialog, and only confirm then notifies the listener passed to the
 * constructor.
 */
package com.pritedor.lifetree.main.discover.circle.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class SaveImageDialog extends BaseDialog {

    OnConfirmClickListener mListener;

    public SaveImageDialog(Context context, OnConfirmClickListener clickListener) {
        // The layout is inflated with a null parent and handed to BaseDialog, so the findViewById
        // lookups below only work after this super call.
        super(context, View.inflate(context, R.layout.dialog_cancel_focus, null), R.style.avatar_dialog_style);
        mListener = clickListener;
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before calling back, so the listener runs with it already
                // dismissed; a null listener just closes it.
                dismiss();
                if(mListener!=null) mListener.onConfirmClick();
            }
        });
        ((TextView) findViewById(R.id.tv_msg)).setText("保存当前图片到SD卡");
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}

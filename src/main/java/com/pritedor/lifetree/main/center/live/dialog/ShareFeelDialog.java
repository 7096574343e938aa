/*
 * Sends cancel and confirm to one onClick, finds the EditText once in the constructor, and leaves
 * checking of the text to whoever sets the listener.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * Text entry for sharing one's feelings about a live. Confirm hands the trimmed text to the
 * listener (which checks it) and closes the dialog once something was written.
 */
public class ShareFeelDialog extends BaseDialog {
    private final EditText mEtContent;
    private OnRegainConfirmClickListener mClickListener;

    public ShareFeelDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_share_feel, null), R.style.avatar_dialog_style);
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String content = mEtContent.getText().toString().trim();
            if (mClickListener != null) {
                // The listener also receives an empty string when nothing was typed.
                mClickListener.onConfirm(content);
            }
            // e.g. "  " trims to "", so the dialog stays open; " hi " becomes "hi" and closes it.
            if (!TextUtils.isEmpty(content)) {
                dismiss();
            }
        } else {
            // Cancel closes without calling the listener.
            dismiss();
        }
    }

    public void setClickListener(OnRegainConfirmClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnRegainConfirmClickListener {
        void onConfirm(String content);
    }
}

/*
 * Reuses the dialog_regain layout, rewriting its message and confirm texts for ending a live, and
 * sends both buttons to one onClick.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * Asks before ending a live. Confirm closes the dialog and calls the listener; cancel only closes.
 */
public class CloseLiveDialog extends BaseDialog {
    private OnCloseConfirmClickListener mClickListener;

    public CloseLiveDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_regain, null), R.style.avatar_dialog_style);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(R.string.text_close_live_msg);
        ((TextView) findViewById(R.id.tv_confirm)).setText(R.string.text_close_live);
        // Passing this as the click listener means BaseDialog implements View.OnClickListener.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already closed when onConfirm runs, whichever
        // button was pressed.
        dismiss();
        // With no listener set, confirm behaves just like cancel.
        if (v.getId() == R.id.tv_confirm && mClickListener != null) {
            mClickListener.onConfirm();
        }
    }

    public void setClickListener(OnCloseConfirmClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnCloseConfirmClickListener {
        void onConfirm();
    }
}

/*
 * Two-button prompt that reuses the regain layout, with the confirm button relabelled. Both
 * buttons are forwarded to an OnRegainConfirmClickListener. The host sets the message text and the
 * listener, and can turn cancelling by an outside touch on or off.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class NoApplyTinyDialog extends BaseDialog {
    OnRegainConfirmClickListener mClickListener;
    private final TextView mTvDialogMessage;
    private final TextView tvConfirm;

    private boolean mFinish = true;

    public NoApplyTinyDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_regain, null), R.style.avatar_dialog_style);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setText("去报名");
        tvConfirm.setOnClickListener(this);
        mTvDialogMessage = (TextView) findViewById(R.id.tv_dialog_message);
    }

    @Override
    public void onClick(View v) {
        // Clicks skip the base handler and the listener is not null-checked, so setClickListener
        // must be called before either button is pressed. Nothing in this method dismisses the
        // dialog.
        switch (v.getId()) {
            case R.id.tv_cancel:
                mClickListener.onCancel();
                break;
            case R.id.tv_confirm:
                mClickListener.onConfirm();
                break;
            default:
                break;
        }
    }

    public void setDialogMessage(String message) {
        mTvDialogMessage.setText(message);
    }

    /**
     * Passes the flag to setCanceledOnTouchOutside; true lets a tap outside the window cancel the
     * dialog.
     */
    public void setOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelFinish(boolean finish) {
        mFinish = finish;
    }

    public void setClickListener(OnRegainConfirmClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnRegainConfirmClickListener {
        void onCancel();

        void onConfirm();
    }
}

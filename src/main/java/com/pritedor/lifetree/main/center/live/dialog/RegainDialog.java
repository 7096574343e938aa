/*
 * Two-button dialog. Cancel either finishes the hosting Activity or falls back to the base click
 * handling, depending on mFinish. Confirm calls an OnRegainConfirmClickListener.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class RegainDialog extends BaseDialog {
    OnRegainConfirmClickListener mClickListener;
    private final TextView mTvDialogMessage;

    /**
     * Defaults to true, so cancel finishes the Activity unless setCancelFinish(false) is called
     * first.
     */
    private boolean mFinish = true;

    public RegainDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_regain, null), R.style.avatar_dialog_style);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mTvDialogMessage = (TextView) findViewById(R.id.tv_dialog_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Finishing casts mContext to Activity, so with mFinish true the dialog must be
                // built with an Activity context.
                if (mFinish) {
                    ((Activity) mContext).finish();
                } else {
                    super.onClick(v);
                }
                break;
            case R.id.tv_confirm:
                // The listener is not null-checked, so it must be set before confirm is pressed.
                mClickListener.onConfirm();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void setDialogMessage(String message) {
        mTvDialogMessage.setText(message);
    }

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
        void onConfirm();
    }
}

/*
 * Shows a message passed in at construction, which setMsg can replace later, and closes on its
 * single back button.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * Tells the user that he may not watch this live. The only button closes it.
 */
public class MessageNoPermissionDialog extends BaseDialog {
    private final TextView mTvMsg;

    public MessageNoPermissionDialog(Context context, String msg) {
        super(context, View.inflate(context, R.layout.dialog_no_permission, null), R.style.dialog_style);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mTvMsg.setText(msg);
        findViewById(R.id.tv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_back is the only view with this listener, so any click here just closes the dialog.
        dismiss();
    }

    /**
     * Lets one instance show a new message without building another dialog.
     */
    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }
}

/*
 * Collects a password and routes its three buttons through one onClick switch: confirm and the
 * link call the listener, and any other button only dismisses.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * Password entry for a protected live. Confirm passes the text (checked by the caller's
 * presenter); the link asks how to get a password; cancel closes.
 */
public class MessageInputPswLiveDialog extends BaseDialog {
    private final EditText mEtPassword;
    private OnPswDialogClickListener mListener;

    public MessageInputPswLiveDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_input_psw_live, null), R.style.avatar_dialog_style);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm does not dismiss, so the dialog stays open after a wrong password until the
            // caller closes it.
            case R.id.tv_confirm:
                if (mListener != null) {
                    // The text is trimmed, so spaces around the password are dropped; an empty
                    // field still reaches the listener as an empty string.
                    mListener.onConfirm(mEtPassword.getText().toString().trim());
                }
                break;
            // The link also leaves the dialog open.
            case R.id.tv_link:
                if (mListener != null) {
                    mListener.onLinkClick();
                }
                break;
            // Reached only by tv_cancel, the one other view given this listener.
            default:
                dismiss();
                break;
        }
    }

    public void setOnPswDialogClickListener(OnPswDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnPswDialogClickListener {
        void onConfirm(String password);

        void onLinkClick();
    }
}

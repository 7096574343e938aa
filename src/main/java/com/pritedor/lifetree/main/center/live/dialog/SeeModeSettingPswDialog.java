/*
 * Dialog with two PasswordView fields that passes both entries to an
 * OnSettingPswDialogClickListener on confirm. Cancel notifies the listener and then dismisses. The
 * constructor turns off closing by an outside touch.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.widget.PasswordView;

public class SeeModeSettingPswDialog extends BaseDialog {
    private final PasswordView mPv1;
    private final PasswordView mPv2;
    private OnSettingPswDialogClickListener mClickListener;

    public SeeModeSettingPswDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_see_mode_setting_psw, null), R.style.avatar_dialog_style);
        mPv1 = (PasswordView) findViewById(R.id.psw1);
        mPv2 = (PasswordView) findViewById(R.id.psw2);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All button handling sits behind this listener check, so with no listener even cancel
        // leaves the dialog open.
        if (mClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    mClickListener.onCancel();
                    dismiss();
                    break;
                case R.id.tv_confirm:
                    // Both entries are passed exactly as typed; they are not compared with each
                    // other here.
                    mClickListener.onConfirm(mPv1.getText().toString(), mPv2.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    public void setClickListener(OnSettingPswDialogClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnSettingPswDialogClickListener {
        void onCancel();

        /**
         * psw1 comes from the first field and psw2 from the second, in that order.
         */
        void onConfirm(String psw1, String psw2);
    }
}

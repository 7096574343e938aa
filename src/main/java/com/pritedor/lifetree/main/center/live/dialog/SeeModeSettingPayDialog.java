/*
 * Dialog that asks for a price and passes it as raw text to an OnSettingPayDialogClickListener on
 * confirm. Cancel notifies the listener and then dismisses. The constructor turns off closing by
 * an outside touch.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class SeeModeSettingPayDialog extends BaseDialog {
    private final EditText mEtPrice;
    private OnSettingPayDialogClickListener mClickListener;

    public SeeModeSettingPayDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_see_mode_setting_pay, null), R.style.avatar_dialog_style);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mEtPrice = (EditText) findViewById(R.id.et_price);
    }

    @Override
    public void onClick(View v) {
        // Without a listener neither button does anything, and cancel does not dismiss either.
        if (mClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    mClickListener.onCancel();
                    dismiss();
                    break;
                case R.id.tv_confirm:
                    // The price text is passed untrimmed and unchecked, and the dialog stays open
                    // after confirm.
                    mClickListener.onConfirm(mEtPrice.getText().toString());
                    break;
                default:
                    break;
            }
        }
    }

    public void setClickListener(OnSettingPayDialogClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnSettingPayDialogClickListener {
        void onCancel();

        void onConfirm(String price);
    }
}

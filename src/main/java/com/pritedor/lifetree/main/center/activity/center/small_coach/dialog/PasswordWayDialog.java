/*
 * Reuses the shared way-input layout as a masked password prompt. Cancel always dismisses it. Sure
 * dismisses only when the trimmed input is non-empty; otherwise it shows a toast and the dialog
 * stays open.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * Password entry for password viewing. Sure needs a non-empty password and closes.
 */
public class PasswordWayDialog extends BaseDialog {
    private final EditText mEtInput;

    public PasswordWayDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_way_input, null), R.style.avatar_dialog_style);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.text_set_look_password);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.setHint(R.string.text_input_password);
        // TEXT_VARIATION_PASSWORD masks characters only when combined with TYPE_CLASS_TEXT.
        mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input of "   " trims to empty and is rejected; every other case, including Cancel, falls
        // through to dismiss.
        if (v.getId() == R.id.bt_sure && TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
            Toast.makeText(mContext, R.string.text_password_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
    }
}

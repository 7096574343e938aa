/*
 * Uses the same shared input layout as a numeric price prompt. On Sure, the trimmed text is
 * checked for emptiness and passed as a string to the SendPrice callback, if one has been set.
 * Cancel dismisses the dialog without calling it.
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
 * Price entry for paid viewing. Sure hands a non-empty price to SendPrice and closes.
 */
public class PayWayDialog extends BaseDialog {
    private final EditText mEtInput;
    private SendPrice mSendPrice;

    public PayWayDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_way_input, null), R.style.avatar_dialog_style);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.text_set_look_price);
        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.setHint(R.string.text_input_price);
        // The number class with the decimal flag accepts input such as 12.5; without the signed
        // flag, no minus sign can be typed.
        mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_sure) {
            // The price is passed on unparsed, so "12.50" arrives exactly as typed, minus
            // surrounding spaces.
            String price = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                Toast.makeText(mContext, R.string.text_see_price_can_not_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // When no callback is set, Sure still closes the dialog.
            if (mSendPrice != null) {
                mSendPrice.send(price);
            }
        }
        dismiss();
    }

    public void setSendPrice(SendPrice sendPrice) {
        mSendPrice = sendPrice;
    }

    /**
     * Receives the entered price once for each accepted Sure tap.
     */
    public interface SendPrice {
        void send(String price);
    }
}

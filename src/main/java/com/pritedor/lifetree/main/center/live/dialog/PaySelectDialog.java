/*
 * Bottom sheet that shows an amount and lets the user pick one of two payment types in a radio
 * group before confirming. onCheckedChanged keeps mPayType in step with the checked button.
 * Confirm hands that value to an OnPayConfirmListener.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class PaySelectDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {
    public static final int PAY_TYPE_WEICHAT = 1;
    public static final int PAY_TYPE_ALIPAY = 2;
    private final TextView mTvPaySum;
    /**
     * Starts as PAY_TYPE_WEICHAT, which matches the button checked in the constructor.
     */
    private int mPayType = 1;
    private OnPayConfirmListener mListener;

    public PaySelectDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_pay_select, null), R.style.bottom_to_top_dialog_style);
        mTvPaySum = (TextView) findViewById(R.id.tv_pay_sum);
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        // The listener is attached before rg.check, so the first check also goes through
        // onCheckedChanged.
        rg.setOnCheckedChangeListener(this);
        rg.check(R.id.rb_weichat);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            // Only cancel dismisses here; confirm leaves the dialog open and closing it is left to
            // the listener.
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (mListener != null) {
                mListener.onPay(mPayType);
            }
        }
    }

    public void setPaySum(String sum) {
        // sum is put unformatted into the price-unit string resource.
        mTvPaySum.setText(mContext.getResources().getString(R.string.text_price_unit, sum));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_weichat:
                mPayType = PAY_TYPE_WEICHAT;
                break;
            case R.id.rb_alipay:
                mPayType = PAY_TYPE_ALIPAY;
                break;
            // An unknown id keeps the type that was selected before.
            default:
                break;
        }
    }

    public void setOnPayConfirmListener(OnPayConfirmListener listener) {
        mListener = listener;
    }

    public interface OnPayConfirmListener {
        void onPay(int payType);
    }
}

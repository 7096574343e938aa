/*
 * Dialog that shows the fee needed to join an activity and asks for confirmation. Confirm calls
 * the registered listener. Cancel, back, or confirm with no listener set all close the dialog and
 * also finish the hosting Activity, so the context passed in must be an Activity.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class MessagePayDialog extends BaseDialog {

    private TextView mTvPayLivePrice;
    private TextView tvContent;
    private OnPayClickListener mListener;

    public MessagePayDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_message_pay_live, null), R.style
                .avatar_dialog_style);

        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvPayLivePrice = (TextView) findViewById(R.id.tv_pay_live_price);
        tvContent = (TextView) findViewById(R.id.tv_content);

        tvContent.setText("参加此活动需要支付以下费用");
        setCanceledOnTouchOutside(false);
    }

    public void setPrice(String price) {
        // The price is inserted into the text_price string resource as its format argument.
        mTvPayLivePrice.setText(mContext.getResources().getString(R.string.text_price, price));
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, confirm falls to the else branch and behaves like cancel.
        if (v.getId() == R.id.tv_confirm && null != mListener) {
            mListener.onPay();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the dialog this way also ends the screen behind it.
        super.onBackPressed();
        ((Activity) mContext).finish();
    }


    public void setOnPayClickListener(OnPayClickListener listener) {
        mListener = listener;
    }

    public interface OnPayClickListener {
        void onPay();
    }
}

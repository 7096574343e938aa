/*
 * Asks the user to pay a displayed price for a paid live stream and forwards pay and cancel to a
 * listener. A back press runs the dialog's own back handling and then finishes the hosting
 * Activity. Any click that isn't forwarded takes that same back path.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class MessagePayLiveDialog extends BaseDialog {
    private static final String TAG = "MessagePayLiveDialog";

    private final TextView mTvPayLivePrice;
    private OnPayClickListener mListener;

    public MessagePayLiveDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_message_pay_live, null), R.style.avatar_dialog_style);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvPayLivePrice = (TextView) findViewById(R.id.tv_pay_live_price);
        // Outside touches don't close it, so the buttons and the back key are the only ways out.
        this.setCanceledOnTouchOutside(false);
    }

    public void setPrice(String price) {
        // The price string is inserted unchanged into the text_price format.
        mTvPayLivePrice.setText(mContext.getResources().getString(R.string.text_price, price));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && mListener != null) {
            mListener.onPay();
        } else if (v.getId() == R.id.tv_cancel && mListener != null) {
            mListener.onCan();
        } else {
            // Reached when no listener is set or the view is neither button. It calls the
            // overridden onBackPressed below, which finishes the activity.
            this.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ((Activity) mContext).finish();
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.mListener = listener;
    }

    public interface OnPayClickListener {
        void onPay();

        void onCan();
    }
}

/*
 * A confirmation dialog built on BaseDialog from a fixed layout. The caller sets the message and
 * hooks up yes/no handlers, and every click on either button goes through onClick, which picks the
 * handler or dismisses.
 */
package com.pritedor.lifetree.main.discover.mall.helper;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * 删除订单确认框, with a message and yes/no buttons whose texts the caller sets.
 */
public class DelOrderDialog extends BaseDialog {
    private TextView mTvMessage;
    private TextView mTvYes;
    private TextView mTvNo;
    private onYesOnclickListener mYesListener;
    private onNoOnclickListener mNoListener;

    public DelOrderDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_del_order, null), R.style.avatar_dialog_style);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvYes = (TextView) findViewById(R.id.tv_yes);
        mTvNo = (TextView) findViewById(R.id.tv_no);
        // The dialog itself is the click listener, so both buttons end up in onClick.
        mTvYes.setOnClickListener(this);
        mTvNo.setOnClickListener(this);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        // A null text keeps the label from the layout; only the listener is replaced.
        if (text != null) mTvYes.setText(text);
        mYesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        if (text != null) mTvNo.setText(text);
        mNoListener = listener;
    }

    /**
     * When a listener is set, a click calls it and does not close the dialog, so the handler must
     * call dismiss itself. When no listener is set, the click only dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yes && mYesListener != null) {
            mYesListener.onYesClick();
        } else if (v.getId() == R.id.tv_no && mNoListener != null) {
            mNoListener.onNoClick();
        } else {
            dismiss();
        }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}

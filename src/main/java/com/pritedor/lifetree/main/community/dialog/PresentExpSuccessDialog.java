/*
 * A two-button dialog: cancel closes it, and the back button notifies an optional listener. The
 * back path does not dismiss the dialog, so closing it there is up to the listener.
 */
package com.pritedor.lifetree.main.community.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class PresentExpSuccessDialog extends BaseDialog {

    private Context mContext;
    private OnPresentExpSuccessListener mListener;
    private TextView mTvBtnCancel;
    private TextView mTvBtnBack;


    public PresentExpSuccessDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_present_exp_success, null), R.style.dialog);
        mContext = context;
        mTvBtnCancel = (TextView) findViewById(R.id.tv_btn_cancel);
        mTvBtnBack = (TextView) findViewById(R.id.tv_btn_back);
        mTvBtnCancel.setOnClickListener(this);
        mTvBtnBack.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

            // Unlike the other dialogs, cancel works without a listener; only the back button
            // depends on one being set.
            switch (v.getId()) {
                case R.id.tv_btn_cancel:
                    this.dismiss();
                    break;
                case R.id.tv_btn_back:
                    if (mListener != null) {
                        mListener.OnClickBackIntegral();
                    }
                    break;

            }

    }

    public void setPresentExpSuccessListener(OnPresentExpSuccessListener listener){
        this.mListener = listener;
    }

    public interface  OnPresentExpSuccessListener{

        void OnClickBackIntegral();
    }
}

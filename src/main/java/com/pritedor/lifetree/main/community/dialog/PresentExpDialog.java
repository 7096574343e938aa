/*
 * A dialog for sending an entered amount to a user. initView fills in the avatar and name, cancel
 * closes the dialog, and the present button hands the entered text to the listener. Empty input
 * shows a toast instead of calling the listener.
 */
package com.pritedor.lifetree.main.community.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.RoundCircleImageView;

public class PresentExpDialog extends BaseDialog {

    private Context mContext;
    private OnPresentExpDialogListener mListener;

    private RoundCircleImageView mRvImage;
    private TextView mTvName;
    private EditText mEtNum;
    private TextView mTvBtnCancel;
    private TextView mTvBtnPresent;


    public PresentExpDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_present_exp, null), R.style.dialog);
        mContext = context;
        mRvImage = (RoundCircleImageView) findViewById(R.id.rv_image);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mTvBtnCancel = (TextView) findViewById(R.id.tv_btn_cancel);
        mTvBtnPresent = (TextView) findViewById(R.id.tv_ptn_present);
        mTvBtnCancel.setOnClickListener(this);
        mTvBtnPresent.setOnClickListener(this);
        mRvImage.setDegree(5);
    }

    /**
     * Can be called at any time to refill the avatar (loaded through ImageLoader) and the name.
     */
    public void initView(String url,String name){
        ImageLoader.loadToUrl(mContext,mRvImage,url);
        mTvName.setText(name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons sit behind the listener check, so without a listener even cancel does not
        // dismiss here; only the base class handling runs.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_btn_cancel:
                    this.dismiss();
                    break;
                case R.id.tv_ptn_present:
                    // The value is passed on as a trimmed string and is not parsed, so " 12 "
                    // arrives as "12" and non-numeric text is not rejected here.
                    String num = mEtNum.getText().toString().trim();
                    if (TextUtils.isEmpty(num)) {
                        Toast.makeText(getContext(), "请输入积分", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays open after a valid entry; dismissing it is left to the
                        // listener.
                        mListener.onPresentClick(num);
                    }
                    break;
            }
        }
    }

    public void setPresentExpDialogListener(OnPresentExpDialogListener listener) {
        mListener = listener;
    }

    public interface OnPresentExpDialogListener {
        void onPresentClick(String num);
    }
}

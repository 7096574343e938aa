/*
 * Shows a confirmation dialog for booking a contest: the caller fills in the squad name and points
 * through either setParams overload, then registers a listener for confirmation. Each click first
 * runs the base dialog's click handling, then confirm is forwarded to the listener and abandon
 * dismisses the dialog.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class ContestBookDialog extends BaseDialog {
    private final TextView mTvDes1;
    private final TextView mTvDes2;
    private OnContestBookClickListener mListener;

    public ContestBookDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_contest_book, null), R.style.avatar_dialog_style);

        mTvDes1 = (TextView) findViewById(R.id.tv_des1);
        mTvDes2 = (TextView) findViewById(R.id.tv_des2);


        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_abandon).setOnClickListener(this);
    }

    /**
     * Both description lines come from formatted string resources: the first takes the group and
     * the points, the second only the points, so the same points value appears twice.
     */
    public void setParams(String group, String integral) {
        mTvDes1.setText(mContext.getResources().getString(R.string.text_contest_book_describe_1, group, integral));
        mTvDes2.setText(mContext.getResources().getString(R.string.text_contest_book_describe_2, integral));
    }

    /**
     * Reads the squad name and d_points from the contest info, so the bean and its squad must be
     * non-null.
     */
    public void setParams(ContestInfoBean contestInfo) {
        setParams(contestInfo.getSquad().getSquad_name(), contestInfo.getD_points());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mListener != null) {
            // Because the switch sits inside the null check, abandon dismisses only when a
            // listener has been set.
            switch (v.getId()) {
                case R.id.tv_confirm:
                    mListener.onConfirm();
                    break;
                case R.id.tv_abandon:
                    this.dismiss();
                    break;
            }

        }

    }

    public void setOnContestBookClickListener(OnContestBookClickListener listener) {
        this.mListener = listener;
    }

    public interface OnContestBookClickListener {
        void onConfirm();
    }
}

/*
 * Menu dialog of four extra live actions (the share_fell, share_notepad, exam and pray views),
 * each forwarded to its own listener callback. Every tap first gets the base dialog's click
 * handling. With no listener set, that base handling is all that happens.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class MoreDialog extends BaseDialog {

    private OnMoreDialogListener mListener;

    public MoreDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_live_more, null), R.style.avatar_dialog_style);
        findViewById(R.id.tv_share_fell).setOnClickListener(this);
        findViewById(R.id.tv_share_notepad).setOnClickListener(this);
        findViewById(R.id.tv_exam).setOnClickListener(this);
        findViewById(R.id.tv_pray).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.tv_share_fell:
                    mListener.onShareFellClick();
                    break;
                case R.id.tv_share_notepad:
                    mListener.onShareNotePadClick();
                    break;
                case R.id.tv_exam:
                    mListener.onExamClick();
                    break;
                case R.id.tv_pray:
                    mListener.onPrayClick();
                    break;

            }
        }

    }

    public void setOnMoreDialogListener(OnMoreDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * One callback per menu view, so an implementation must supply all four even if it uses only
     * some.
     */
    public interface OnMoreDialogListener {
        void onShareFellClick();

        void onShareNotePadClick();

        void onExamClick();

        void onPrayClick();
    }
}

/*
 * Shows an exam score and hands it to a listener when the confirm text is tapped, while cancel
 * only dismisses. setScore fills the text and the value, show sizes the window relative to the
 * screen, and the back key also finishes the host activity.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * 提示考试分数dialog
 */
public class ScoreDialog extends BaseDialog {
    private TextView tvCancel, tvSure, tvScore;
    private OnScoreListener mScoreListener;
    private Double score;

    public ScoreDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_score, null), R.style.avatar_dialog_style);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Outside taps do not close the dialog, so the user has to pick cancel, confirm or back.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        // The size is applied after super.show. On a 1080x1920 display the window becomes 648 wide
        // (1080*3/5) and 640 high (1920/3).
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth() * 3 / 5;
        lp.height = display.getHeight() / 3; //设置高度
        getWindow().setAttributes(lp);
    }

    public void setScore(String score) {
        tvScore.setText("考试分数为:"+score);
        // The score string must be numeric, because it is parsed to a Double for the listener.
        this.score = Double.valueOf(score);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                // The listener must be set before this tap; confirm does not dismiss the dialog
                // itself.
                mScoreListener.onClick(score);
                break;
        }
    }

    public void setScoreListener(OnScoreListener listener) {
        mScoreListener = listener;
    }

    public interface OnScoreListener {
        void onClick(Double score);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog and then finishes the host, so mContext must be an Activity.
        super.onBackPressed();
        ((Activity) mContext).finish();
    }
}

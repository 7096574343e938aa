/*
 * Shows an introduction made of an image, loaded from a relative path, and a message text, with
 * play and back actions. onClick only forwards these actions to the listener and never calls the
 * base handler, so the dialog does nothing by itself when no listener is set.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.ImageLoader;

public class IntroduceDialog extends BaseDialog {
    private final ImageView mIvImage;
    private final TextView mTvMsg;
    private OnIntroduceListener mListener;

    public IntroduceDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_introduce, null), R.style.avatar_dialog_style);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_play).setOnClickListener(this);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    /**
     * url is a relative path, and the fixed base address is prepended before loading.
     */
    public void setImage(String url) {
        ImageLoader.loadToUrl(getContext(), mIvImage, "http://life.example/" + url);
    }

    public void setInfo(String info) {
        mTvMsg.setText(info);
    }


    @Override
    public void onClick(View v) {
        // Play maps to onPlay and back maps to onCan; clicks from any other view are ignored.
        if (v.getId() == R.id.tv_play) {
            if (mListener != null) {
                mListener.onPlay();
            }
        } else if (v.getId() == R.id.tv_back) {
            if (mListener != null) {
                mListener.onCan();
            }
        }
    }

    public void setOnIntroduceListener(OnIntroduceListener listener) {
        this.mListener = listener;
    }

    public interface OnIntroduceListener {
        void onPlay();

        void onCan();
    }
}

/*
 * Dialog for a live item identified by liveId, with a share action and an on/off toggle whose
 * label follows the state given at construction. Sharing opens a ShareDialog preset with a fixed
 * app title, text, logo and download link, then closes this dialog. The toggle only calls back
 * through OnCloseLisenter; the caller changes the real state and can update the label with
 * setStateText.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;

/**
 * 音频内容对话框
 *
 */

public class VoiceTitelDialog extends BaseDialog {

    private final TextView mTvClose;
    private final Context mContext;
    private final String mId;
    private final int mState;
    private OnCloseLisenter mLisenter;

    public interface OnCloseLisenter {
        void close();
    }

    public VoiceTitelDialog(Context context, String liveId, int state) {
        super(context, View.inflate(context, R.layout.dialog_voice_title, null), R.style.avatar_dialog_style);
        mContext = context;
        mId = liveId;
        mState = state;
        findViewById(R.id.iv_share).setOnClickListener(this);
        mTvClose = findViewById(R.id.iv_close);
        mTvClose.setOnClickListener(this);
        // State 1 labels the button 关闭 and state 0 labels it 开启; any other value keeps the text
        // from the layout.
        if (mState == 1) {
            mTvClose.setText("关闭");
        } else if (mState == 0) {
            mTvClose.setText("开启");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_share:
                showShareDialog();
                // The share dialog is shown before this one is dismissed, and it is built from the
                // stored context rather than from this dialog.
                dismiss();
                break;
            case R.id.iv_close:
                if (mLisenter != null) {
                    // mState is final, so after the label changes from 开启 to 关闭 the state stays 0,
                    // and later clicks set the same label and call close() again; without a
                    // listener nothing happens.
                    if (mState == 0) {
                        mTvClose.setText("关闭");
                    }
                    mLisenter.close();
                }
                break;
        }
    }

    public void setCloseLisenter(OnCloseLisenter lisenter) {
        mLisenter = lisenter;
    }

    public void setStateText(String text) {
        mTvClose.setText(text);
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(mContext);
        shareDialog.initShared("生命树", "生命树APP下载", "http://app.example/Application/Wx/View/shengmingshu/img/logo2.jpg", "http://app.example/Wx/download");
        shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
            @Override
            public void onShareFriend() {
                // The friend option does not go through ShareSDK; it opens
                // TransportMessageActivity with TYPE 2 and this live id.
                Intent intent = new Intent(mContext, TransportMessageActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("LIVEID", mId);
                mContext.startActivity(intent);
            }

            @Override
            public void onShareQQ() {
                // QQ passes true so the link is sent as the title URL; the two WeChat targets pass
                // false.
                shareDialog.shared(QQ.NAME,true);
            }

            @Override
            public void onShareWeichat() {
                shareDialog.shared(Wechat.NAME,false);
            }

            @Override
            public void onShareCircle() {
                shareDialog.shared(WechatMoments.NAME,false);
            }
        });
        shareDialog.show();
    }
}

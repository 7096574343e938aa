/*
 * Bottom sheet offering four share targets plus cancel, and a helper that posts a web-page share
 * through ShareSDK. Each click first goes to BaseDialog's onClick and is then routed to the
 * OnShareDialogClickListener, which can call back into shared with a platform name. initShared
 * must run before shared, because shared builds its request only from the fields that initShared
 * stores.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends BaseDialog {

    private OnShareDialogClickListener mClickListener;
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    public interface OnShareDialogClickListener {
        void onShareFriend();

        void onShareQQ();

        void onShareWeichat();

        void onShareCircle();
    }

    public ShareDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_share, null), R.style.bottom_to_top_dialog_style);

        findViewById(R.id.tv_share_friend).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_weichat).setOnClickListener(this);
        findViewById(R.id.tv_share_circle).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The whole switch, including cancel, is skipped when no listener is set.
        if (mClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_share_circle:
                    mClickListener.onShareCircle();
                    break;
                case R.id.tv_share_friend:
                    mClickListener.onShareFriend();
                    break;
                case R.id.tv_share_qq:
                    mClickListener.onShareQQ();
                    break;
                case R.id.tv_share_weichat:
                    mClickListener.onShareWeichat();
                    break;
                case R.id.tv_cancel:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Stores the title, text, image and link used by every later shared call; these fields stay
     * null until this runs.
     */
    public void initShared(String title, String content, String imgUrl, String url) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public void setOnShareDialogClickener(OnShareDialogClickListener lisenter) {
        mClickListener = lisenter;
    }

    /**
     * Builds a SHARE_WEBPAGE request from the stored fields and sends it to the platform looked up
     * by name. With isQQ true the link goes into the title URL, otherwise into the plain URL;
     * VoiceTitelDialog passes true for QQ and false for both WeChat targets.
     */
    public void shared(String name,boolean isQQ) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(imgUrl);
        if(isQQ){
            sp.setTitleUrl(url);
        }else {
            sp.setUrl(url);
        }

        Platform p = ShareSDK.getPlatform(name);
        p.share(sp);
    }
}

/*
 * Offers a choice between a video and an audio live broadcast and opens CreateLiveActivity with a
 * live_type extra of 0 for video or 1 for audio. The base dialog's click handling runs first on
 * every click.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.view.activity.CreateLiveActivity;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class CreateLiveDialog extends BaseDialog {

    public CreateLiveDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_create_live, null), R.style.avatar_dialog_style);
        findViewById(R.id.tv_send_live_video).setOnClickListener(this);
        findViewById(R.id.tv_send_live_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The intent is built on every click, but only the two known view ids start it; any other
        // id leaves it unused.
        Intent intent = new Intent(getContext(), CreateLiveActivity.class);
        switch (v.getId()) {
            case R.id.tv_send_live_video:
                // 创建视频直播
                intent.putExtra("live_type", 0);
                getContext().startActivity(intent);
                break;
            case R.id.tv_send_live_voice:
                // 创建音频直播
                intent.putExtra("live_type", 1);
                getContext().startActivity(intent);
                break;
        }
    }
}

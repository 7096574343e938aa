/*
 * Voice-recording panel that shows a volume icon and a description line. Callers update it through
 * setVolumeDes and setVolumeLevel.
 */
package com.pritedor.imlibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.imlibs.R;

/**
 * 文件描述：语音界面控件
 */

public class VolumeView extends LinearLayout {
    private ImageView mIvVolume;
    private TextView mTvVoiceDes;

    public VolumeView(Context context) {
        super(context);
        initView();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with a null parent and then calling addView gives the child default
        // LinearLayout params, not the ones declared on the XML root.
        View view = View.inflate(getContext(), R.layout.widget_volume, null);
        addView(view);
        mIvVolume = (ImageView) view.findViewById(R.id.iv_volume);
        mTvVoiceDes = (TextView) view.findViewById(R.id.tv_voice_des);
    }


    public void setVolumeDes(String des) {
        mTvVoiceDes.setText(des);
    }

    /**
     * Levels map to icons as follows: below 1 shows voice2, 1 shows voice3, 2 to 8 show voice5,
     * and 9 or 10 show voice6. Level 11 or above leaves the current image unchanged. Example:
     * level 6 falls through to the level < 7 branch and shows voice5.
     */
    public void setVolumeLevel(int level) {
        if (level < 1) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice2);
        } else if (level < 2) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice3);
        } else if (level < 5) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice5);
        } else if (level < 7) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice5);
        } else if (level < 9) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice5);
        } else if (level < 11) {
            mIvVolume.setImageResource(R.drawable.chat_icon_voice6);
        }
    }
}

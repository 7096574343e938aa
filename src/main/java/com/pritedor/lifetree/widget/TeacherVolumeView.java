/*
 * Shows a microphone volume icon with a caption below it, inflating its layout and adding it as
 * the only child; setVolumeLevel chooses the icon from a numeric level, and setVolumeDes sets the
 * caption.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class TeacherVolumeView extends LinearLayout {
    private ImageView mIvVolume ;
    private TextView mTvVoiceDes ;
    public TeacherVolumeView(Context context) {
        super(context);
        initView();
    }

    public TeacherVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeacherVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.widget_teacher_volume, null);
        addView(view);
        mIvVolume = (ImageView) view.findViewById(R.id.iv_volume);
        mTvVoiceDes = (TextView) view.findViewById(R.id.tv_voice_des);
    }

    public void setVolumeDes(String des){
        mTvVoiceDes.setText(des);
    }

    /**
     * Levels below 1 map to voice2, exactly 1 to voice3, 2 through 8 to voice5, and 9 through 10
     * to voice6. A level of 11 or more matches no branch and leaves the current image in place.
     * For example, level 6 fails the level < 5 test, passes level < 7, and gets voice5.
     */
    public void setVolumeLevel(int level){
        {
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
}

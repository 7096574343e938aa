package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.video_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for a video surface; StudyVideoActivity only declares a field of this type.
 */
public class VideoPlayer extends FrameLayout {

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

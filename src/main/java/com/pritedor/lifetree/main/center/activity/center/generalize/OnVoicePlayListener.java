/*
 * Single-method callback that passes a web URL, an ImageView, a MediaPlayerManager and an isLeave
 * flag to its implementer for playback.
 */
package com.pritedor.lifetree.main.center.activity.center.generalize;

import android.widget.ImageView;

import com.pritedor.lifetree.utils.MediaPlayerManager;

public interface OnVoicePlayListener {
    void play(String webUrl, ImageView ivVoiceImage, MediaPlayerManager mediaPlayerManager, boolean isLeave);
}

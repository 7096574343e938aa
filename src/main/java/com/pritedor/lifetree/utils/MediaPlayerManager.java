/*
 * Plays one remote voice clip at a time through a single MediaPlayer and switches an ImageView
 * between an animated and a static voice icon. playVoice resets the player, sets the source to a
 * fixed base address plus the given path and prepares it asynchronously. The animation starts only
 * once preparation finishes. pauseVoice, onError and onCompletion each stop the animation and
 * restore the static icon on the view last passed to playVoice, and onCompletion also calls the
 * optional OnComplete callback. destroyVoice releases the player, so it must be the last call on
 * an instance.
 */
package com.pritedor.lifetree.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pritedor.lifetree.R;

import java.io.IOException;

public class MediaPlayerManager implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    private ImageView img;
    private AnimationDrawable voiceAnimation = null;
    private boolean isPause;

    public MediaPlayerManager() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnErrorListener(this);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    public void playVoice(@NonNull String filePath, final ImageView img) {
        this.img = img;
        // reset returns the player to the idle state, so a new source can be set even while
        // another clip is playing.
        mediaPlayer.reset();
        isPause = false;
        // The stream type must be set before preparing to take effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource("http://life.example/"+filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer1) {
                    mediaPlayer1.start();
                    // Uses the view passed to this call, which is also stored in the img field for
                    // later icon resets.
                    showAnimation(img);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showAnimation(ImageView img) {
        img.setImageResource(R.drawable.ic_voice_left_animation);
        // The cast relies on that drawable resource being an AnimationDrawable.
        voiceAnimation = (AnimationDrawable) img.getDrawable();
        voiceAnimation.start();
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    public void pauseVoice() {
        // isPause is set only if audio was actually playing, so resumeVoice does nothing after a
        // pause on an idle or finished player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
        if (img != null) {
            img.setImageResource(R.drawable.ic_voice_left);
        }
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        voiceAnimation = null;

    }

    public void resumeVoice() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public void destroyVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        voiceAnimation = null;
        if (img != null) {
            img.setImageResource(R.drawable.ic_voice_left);
        }

    }

    public int getLongDuratuion() {
        // getDuration gives milliseconds once the clip is prepared, and -1 before that.
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        img.setImageResource(R.drawable.ic_voice_left);
        voiceAnimation = null;
        // Returning false makes MediaPlayer also call onCompletion, which restores the icon and
        // notifies the callback.
        return false;
    }

    private OnComplete onComplete;

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        img.setImageResource(R.drawable.ic_voice_left);
        voiceAnimation = null;
        if (onComplete != null) {
            // The callback is called only on normal or error-driven completion, not on pauseVoice
            // or destroyVoice.
            onComplete.Complete(mediaPlayer);
        }
    }

    public interface OnComplete {
        void Complete(MediaPlayer mediaPlayer);
    }
}

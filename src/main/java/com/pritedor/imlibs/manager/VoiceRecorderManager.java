/*
 * Records microphone audio to a new AMR-NB file in the account's voice directory (or the app cache
 * dir when that is not set) and reports loudness to a listener while recording. startRecording
 * first discards any recording in progress; stopRecoding or discardRecording then ends it, and
 * both release the MediaRecorder and stop volume polling. Polling runs every 100 ms on the main
 * looper and also ends by itself once mRecorder is null. One recorder and one file path are held
 * at a time.
 */
package com.pritedor.imlibs.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pritedor.imlibs.utils.PathUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音 (AMR, MediaRecorder). While recording the listener gets a volume level 0..10 every 100 ms.
 */
public class VoiceRecorderManager {

    private static final int VOLUME_INTERVAL_MS = 100;
    private static final int MAX_LEVEL = 10;
    private MediaRecorder mRecorder;
    private String mVoiceFilePath;
    private long mStartTime;
    private OnRecorderListener mRecorderListener;
    /**
     * Bound to the main looper, so onVolumeChanged runs on the UI thread whichever thread started
     * the recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnRecorderListener {
        void onVolumeChanged(int level);
    }

    public void setRecoderListener(OnRecorderListener listener) {
        mRecorderListener = listener;
    }

    /**
     * Starts a new recording; one still running is discarded first.
     */
    public void startRecording(Context context) throws IOException {
        // Releases a previous recorder and deletes its file first, so two recorders never hold the
        // microphone and no half-finished file is left.
        discardRecording();
        File dir = PathUtil.getInstance().getVoicePath();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each recording its own file name.
        mVoiceFilePath = new File(dir, "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mVoiceFilePath);
        mRecorder.prepare();
        mRecorder.start();
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.post(mVolumeRunnable);
    }

    /**
     * Stops and keeps the file. Returns its length in seconds, or 0 (file deleted) when shorter
     * than one second or when nothing was recording.
     */
    public int stopRecoding() {
        if (mRecorder == null) {
            return 0;
        }
        mHandler.removeCallbacks(mVolumeRunnable);
        // Truncated to whole seconds: 1.9 s gives 1, while 0.8 s gives 0 and the file is deleted
        // below.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was received, as with
            // a very short take; counting that as 0 seconds sends it down the delete path.
            mRecorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        mRecorder.release();
        mRecorder = null;
        if (seconds < 1) {
            deleteFile();
            return 0;
        }
        return seconds;
    }

    /**
     * Still set after a kept recording so the caller can send the file; null after a discard or a
     * too-short take.
     */
    public String getVoiceFilePath() {
        return mVoiceFilePath;
    }

    /**
     * Stops any recording and deletes its file.
     */
    public void discardRecording() {
        mHandler.removeCallbacks(mVolumeRunnable);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            mRecorder.release();
            mRecorder = null;
        }
        deleteFile();
    }

    private void deleteFile() {
        if (mVoiceFilePath != null) {
            // Clearing the path after deleting makes a second call a no-op.
            new File(mVoiceFilePath).delete();
            mVoiceFilePath = null;
        }
    }

    private final Runnable mVolumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            if (mRecorderListener != null) {
                // getMaxAmplitude gives the peak since its last call, 0 to 32767, scaled to 0..10:
                // 16384 × 11 / 32768 gives 5 and 32767 gives 10.
                int level = mRecorder.getMaxAmplitude() * (MAX_LEVEL + 1) / 32768;
                mRecorderListener.onVolumeChanged(Math.min(level, MAX_LEVEL));
            }
            // Re-posts itself; the null check at the top ends the loop once the recorder is
            // released.
            mHandler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };
}

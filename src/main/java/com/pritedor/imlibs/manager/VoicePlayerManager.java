/*
 * Plays one voice message at a time from a local file and animates that message's speaker icon
 * while it plays. With a headset plugged in, it plays on the voice-call stream in call mode;
 * otherwise it plays on the ring stream with the speakerphone on. play() is the entry point. It
 * finds the file through VoiceDownloadHelper and stops playback when the playing message is tapped
 * again. Otherwise it calls startPlayVoice(), which ends through stopPlayVoice() on completion. A
 * headset receiver, registered in the constructor and removed by recycler(), calls play() again
 * with the replay flag set, so the current message restarts on the new route.
 */
package com.pritedor.imlibs.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritedor.imlibs.R;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * 语音消息管理者
 */
public class VoicePlayerManager {
    private static final String TAG = "VoicePlayerManager";
    /**
     * Static, so it is shared by every instance; play() reads it to decide whether a tap stops,
     * switches or restarts playback.
     */
    public static boolean isPlaying = false;
    private AnimationDrawable voiceAnimation = null;
    private MediaPlayer mediaPlayer;
    /**
     * Id of the message last started, shared by every instance; play() compares it with the tapped
     * message so a second tap on the same message only stops it, and then clears it so the next
     * tap plays again.
     */
    private static String mPlayMsgId;
    private ImageView mIvVoice;
    /**
     * Set by the headset receiver and read only when startPlayVoice() builds a new player, so a
     * change takes effect through the replay path in play().
     */
    private boolean headSet = false;
    private String mVoiceFilePath;
    /**
     * True only between a headset change and the play() call it triggers; every path through
     * play() leaves it false again.
     */
    private boolean replay = false;
    private Context mContext;
    private TIMMessage mMessage;
    private final HeadSetBroadCastReceiver mHeadSetBroadCastReceiver;
    private MySensorEventListener mSensorEventListener;
    private final PowerManager mPowerManager;
    private PowerManager.WakeLock mWakeLock;
    private SensorManager mSensorManager;

    /**
     * The headset receiver is registered at once, so the owner has to call recycler() to
     * unregister it.
     */
    public VoicePlayerManager(Context context) {
        mContext = context;
        //监听耳机的广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        mHeadSetBroadCastReceiver = new HeadSetBroadCastReceiver();
        mContext.registerReceiver(mHeadSetBroadCastReceiver, intentFilter);
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * 注册距离传感器
     */
    private void registerSensor() {
        //注册传感器
        if (mSensorEventListener == null) {
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            mSensorEventListener = new MySensorEventListener();
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
            Log.d(TAG, "registerSensor");
        }
    }

    /**
     * 解注册距离传感器
     */
    private void unRegisterSensor() {
        //解注册传感器
        if (mSensorManager != null && mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListener = null;
            mWakeLock.release();
            mWakeLock = null;
            Log.d(TAG, "unRegisterSensor");
        }
    }

    /**
     * 开始播放声音
     */
    private void startPlayVoice() {
        // When the file does not exist nothing starts, and the icon stays in the reset state set
        // by play().
        File file = new File(mVoiceFilePath);
        if (file.exists()) {
            mPlayMsgId = mMessage.getMsgId();
            //设置播放器
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            // The stream type is chosen before setDataSource() and prepare(), because MediaPlayer
            // only accepts a stream type before it is prepared.
            if (headSet) {
                //插入耳机播放
                audioManager.setSpeakerphoneOn(false);
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                //手机扬声器播放
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            }
            try {
                //设置文件
                mediaPlayer.setDataSource(mVoiceFilePath);
                //准备
                mediaPlayer.prepare();
                //播放完毕监听
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Nulling the field after release makes the following stopPlayVoice() skip
                        // its stop and release block, so it only resets the animation, icon and
                        // audio mode.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        stopPlayVoice();
                    }
                });
                isPlaying = true;
                mediaPlayer.start();
                //显示动画
                showAnimation();
                //标记对方的语音消息为已播放
                if (!mMessage.isSelf()) {
                    // Received messages get custom int 1 once heard; sent messages are left
                    // unchanged.
                    mMessage.setCustomInt(1);
                }
            } catch (Exception e) {
                // A failure in setDataSource(), prepare(), start() or the animation lands here;
                // the player is released and the playing flag is cleared.
                Log.d(TAG, "播放异常");
                mediaPlayer.release();
                mediaPlayer = null;
                isPlaying = false;
            }
        }
    }

    /**
     * 停止播放声音
     */
    public void stopPlayVoice() {
        // Can be called when nothing is playing, since the animation and player are each checked
        // for null.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        restDrawable();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
                //有些特殊机型报异常
                mediaPlayer.release();
            }
        }
        ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        isPlaying = false;
        Log.d(TAG, "停止播放");
    }

    /**
     * Puts back the static last frame: the left icon for received messages, and the right icon for
     * sent ones or when no message is known yet.
     */
    private void restDrawable() {
        if (mIvVoice != null) {
            if (mMessage != null && !mMessage.isSelf()) {
                mIvVoice.setImageResource(R.drawable.ic_voice_left3);
            } else {
                mIvVoice.setImageResource(R.drawable.ic_voice_right3);
            }
        }
    }

    /**
     * 播放时改变动画并显示
     */
    private void showAnimation() {
        // 开始播放动画
        if (!mMessage.isSelf()) {
            // Both drawables have to be animation lists, because getDrawable() is cast to
            // AnimationDrawable below.
            mIvVoice.setImageResource(R.drawable.ic_voice_left_animation);
        } else {
            mIvVoice.setImageResource(R.drawable.ic_voice_right_animation);
        }
        voiceAnimation = (AnimationDrawable) mIvVoice.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 播放音频
     *
     * @param message
     */
    public void play(ImageView ivVoice, TIMMessage message) {
        if (ivVoice == null || message == null) {
            replay = false;
            return;
        }
        // Resets the icon of the previous row before the view and message fields are replaced, so
        // the old row stops showing the animated frame.
        restDrawable();
        mIvVoice = ivVoice;
        mMessage = message;
        // Example: if A is playing and A is tapped, playback stops, the ids match and replay is
        // false, so the id is cleared and nothing restarts. If B is tapped instead, the ids differ
        // and B starts. After a headset change replay is true, so A restarts.
        if (isPlaying) {
            stopPlayVoice();
            //判断重新播放的是否还是当前的音频
            if (mPlayMsgId != null) {
                if (mPlayMsgId.equals(mMessage.getMsgId()) && !replay) {
                    mPlayMsgId = null;
                    return;
                }
            }
            replay = false;
            Log.d(TAG, "开始播放中");
        } else {
            // A headset change while nothing plays only clears the flag.
            if (replay) {
                replay = false;
                return;
            }
        }
        // Without a local file, a toast is shown and a download is requested; playback is not
        // started from here.
        File voiceFile = VoiceDownloadHelper.getInstance().getVoiceFile(message);
        if (voiceFile == null) {
            Log.d(TAG, "语音文件不存在");
            Toast.makeText(mContext, mContext.getString(R.string.text_downing_voice_file_ing), Toast.LENGTH_SHORT).show();
            //此时语音文件不存在
            //下载语音文件
            VoiceDownloadHelper.getInstance().downLoadVoice(message);
        } else {
            Log.d(TAG, "语音文件存在: " + voiceFile.getAbsolutePath());
            mVoiceFilePath = voiceFile.getAbsolutePath();
            startPlayVoice();
        }
    }

    /**
     * 释放广播
     */
    public void recycler() {
        // unregisterReceiver() throws IllegalArgumentException for a receiver that is no longer
        // registered, so this is meant to be called once.
        if (mContext != null && mHeadSetBroadCastReceiver != null) {
            mContext.unregisterReceiver(mHeadSetBroadCastReceiver);
        }
    }

    private class HeadSetBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            /**
             * 通过监听广播：Intent.ACTION_HEADSET_PLUG
             * intent.getIntExtra("state", -1) 获取耳机状态
             */
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // State 0 means unplugged and 1 means plugged in. Both call play() with the
                // current view and message and with replay set, which restarts playback only if
                // something was playing.
                int state = intent.getIntExtra("state", -1);
                if (state == 0) {
                    Log.d(TAG, "拔除");
                    headSet = false;
                    replay = true;
                    play(mIvVoice, mMessage);
                } else if (state == 1) {
                    Log.d(TAG, "插入");
                    headSet = true;
                    replay = true;
                    play(mIvVoice, mMessage);
                } else {
                    Log.d(TAG, "耳机未知状态");
                }
            }
        }
    }

    private class MySensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float distance = event.values[0];
                Log.d(TAG, distance + ": 0");
                if (distance == 0) {
                    if (!mWakeLock.isHeld()) {
                        Log.d(TAG, "接近");
                    } else {
                        mWakeLock.release();
                    }
                } else {
                    if (!mWakeLock.isHeld()) {
                        Log.d(TAG, "远离");
                    } else {
                        mWakeLock.release();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}

/*
 * Plays a video for exam study, then hands off to the answer screen. initView reads the topic,
 * type and apply id extras and starts MP4 on-demand playback at once from a url extra, bound to
 * the cloud video view, with the start icon hidden. Tapping the frame toggles pause and resume,
 * and the start icon is visible only after a tap has paused playback. onResume reads that icon to
 * decide whether to restart after onPause. The exam button forwards the saved extras to
 * AnswerActivity and closes this screen.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.video_utils.VideoPlayer;
import com.pritedor.lifetree.widget.TitleBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class StudyVideoActivity extends BaseTreeActivity{
    private TitleBar mTitleBar;
    private VideoPlayer mVideoPlayer;
    private Button btExame;
    private Intent mIntent;
    private String mTopicsId;
    /**
     * Both default to 0 when the starting intent lacks the extra, and both are passed on unchanged
     * to the answer screen.
     */
    private int type,id;
    private TXLivePlayer mLivePlayer;
    private TXCloudVideoView video;
    private ImageView imgStart;
    private FrameLayout mFrameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_video;
    }


    @Override
    protected void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitle("考试学习视频");

        btExame = (Button) findViewById(R.id.bt_exam);
        mIntent = getIntent();
        type = mIntent.getIntExtra("type", 0);
        id = mIntent.getIntExtra("apply_id", 0);
        mTopicsId = mIntent.getStringExtra("TopicsId");

        imgStart = (ImageView) findViewById(R.id.img_start);
        mFrameLayout = (FrameLayout) findViewById(R.id.frame);

        video = (TXCloudVideoView) findViewById(R.id.video_view);
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(video);
        mLivePlayer.startPlay("http://life.example/" + mIntent.getStringExtra("url"), TXLivePlayer.PLAY_TYPE_VOD_MP4);
        // Hidden because playback begins on the line above; it reappears only when a tap pauses
        // the video.
        imgStart.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        btExame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type goes out twice, as an int under "type" and as text under "bodyType"; for
                // type 3 the extras hold 3 and "3".
                mIntent = new Intent(StudyVideoActivity.this,AnswerActivity.class);
                mIntent.putExtra("TopicsId",mTopicsId);
                mIntent.putExtra("type", type);
                mIntent.putExtra("bodyType", String.valueOf(type));
                mIntent.putExtra("apply_id", id);
                startActivity(mIntent);
                // Finishing here means Back from the answer screen does not return to this video.
                finish();
            }
        });
        mFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivePlayer != null) {
                    if (mLivePlayer.isPlaying()) {
                        mLivePlayer.pause();
                        imgStart.setVisibility(View.VISIBLE);
                    } else {
                        mLivePlayer.resume();
                        imgStart.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        // Resumes what onPause paused, unless the user paused by tapping (start icon visible). The
        // isPlaying check avoids calling resume on a stream that is already running.
        if (mLivePlayer != null && !mLivePlayer.isPlaying() && imgStart.getVisibility() != View.VISIBLE) {
            mLivePlayer.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mLivePlayer != null) {
            // Pauses on every activity pause but leaves the start icon hidden, so a stream stopped
            // here is restarted by onResume rather than treated as a tap pause.
            mLivePlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mLivePlayer != null) {
            // Playback is stopped before the view it renders into is destroyed.
            mLivePlayer.stopPlay(true);
        }
        video.onDestroy();
        super.onDestroy();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A base presenter with no logic of its own satisfies the MVP base class; this screen
        // makes no presenter calls.
        return new MvpBasePresenter();
    }
}

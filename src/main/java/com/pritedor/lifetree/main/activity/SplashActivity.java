/*
 * Splash screen that chooses the next screen from the stored guide flag. If the guide was already
 * shown, it fades in the content and opens MainActivity after 1500 ms. Otherwise it opens
 * GuideActivity after 1000 ms and sets the flag, so later launches go straight to MainActivity.
 * The pending timer is kept in a field so onDestroy can cancel it, and every key press is consumed
 * while the splash is shown.
 */
package com.pritedor.lifetree.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.center.entity.ImgEntity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    /**
     * Holds whichever navigation timer onCreate started, so onDestroy can cancel it.
     */
    private Timer mTimer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The flag becomes true only after the guide has been launched once.
        if(ProfileSpUtils.getInstance().getGuidState()){
            // The fade lasts 1500 ms, the same as the navigation delay below, so it ends when
            // MainActivity is started.
            intData(1500L);
            //跳转
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, then finishes the splash so that back
                    // does not return to it.
                    startActivity(MainActivity.class);
                    finish();
                }
            }, 1500);
        }else {
            Intent intent=new Intent(SplashActivity.this,GuideActivity.class);
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startActivity(intent);
                    // Saved after launching the guide, so the next start takes the MainActivity
                    // branch.
                    ProfileSpUtils.getInstance().saveGuideState(true);
                    finish();
                }
            }, 1000);
        }
    }



    @Override
    protected void onDestroy() {
        // Cancelling drops a pending task, so no navigation happens after the splash has been
        // destroyed early.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, including back, so the splash cannot be left
        // by key press.
        return true;
    }


    /**
     * Fades view_warp from 30% to full opacity over the given number of milliseconds.
     */
    private void intData(Long time){
        View view = findViewById(R.id.view_warp);
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(time);
        view.startAnimation(animation);
    }
    /**
     * Requests the image list with argument "1" on the io scheduler and handles the result on the
     * main thread. On a response it passes the data as the "img" extra to GuideActivity, opened
     * after 1000 ms, and sets the guide flag; errors and completion take no action.
     */
    private void initData(){
        ApiUtils.getVipApi().getImgUrl("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<List<ImgEntity>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<List<ImgEntity>> listResponseBean) {
                        Intent intent=new Intent(SplashActivity.this,GuideActivity.class);
                        intent.putExtra("img", (Serializable) listResponseBean.getData());
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                startActivity(intent);
                                ProfileSpUtils.getInstance().saveGuideState(true);
                                finish();
                            }
                        }, 1000);

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}

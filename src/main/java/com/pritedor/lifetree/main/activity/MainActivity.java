/*
 * Hosts the app's five main tabs as fragments stacked in one container and switches between them
 * by hiding four and showing one whenever the bottom bar reports a tab type from 1 to 5. The
 * current tab is kept in mPager, which is saved in onSaveInstanceState and read back in onCreate
 * before initData reselects it. initData must run after initView, because it calls the bottom bar
 * that initView looks up. The activity also observes the IM singleton from initData until
 * onDestroy, and treats any notification from it as going offline.
 */
package com.pritedor.lifetree.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.center.GrowUpCenterFragment;
import com.pritedor.lifetree.main.center.live.dialog.RegainDialog;
import com.pritedor.lifetree.main.community.view.fragment.CommunityFragment;
import com.pritedor.lifetree.main.discover.DiscoverFragment;
import com.pritedor.lifetree.main.my.MyFragment;
import com.pritedor.lifetree.main.questions.QuestionsFragment;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.BottomBar;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements Observer {

    /**
     * Value 1 is used both as the bottom bar type of the course tab and as the inner tab index
     * passed to GrowUpCenterFragment.markTab; onNewIntent compares the literal 1 against the same
     * value.
     */
    public final static  int TINY_COURSE = 1;
    /**
     * Intent extra value, not a tab type: onNewIntent maps it to tab 5.
     */
    public final static  int TYPE_TO_ME = 2;
    public static final String ACTION = "action";
    /**
     * Intent extra value that maps to tab 3, which has the same number.
     */
    public static final int TYPE_TO_QUESTIONS = 3;
    private static final String SAVEINSTANCESTATE_PAGER = "pager";
    private static final String TAG = "MainActivity";
    private static final String TAG_FRAGMENT_CENTER = "center";
    private static final String TAG_FRAGMENT_COMMUNITY = "community";
    private static final String TAG_FRAGMENT_QUESTIONS = "questions";
    private static final String TAG_FRAGMENT_DISCOVER = "discover";
    private static final String TAG_FRAGMENT_MY = "my";
    private BottomBar mBottomBar;
    /**
     * Set by the first back press and cleared by a timer 1500 ms later; a second press while it is
     * true closes the activity.
     */
    boolean isExit = false;


    private FragmentManager mFm;
    private Fragment mCommunityFragment;
    private Fragment mQuestionsFragment;
    private Fragment mDiscoverFragment;
    private Fragment mMyFragment;
    private Fragment mCenterFragment;


    /**
     * Last ACTION extra read in onNewIntent, -1 when the extra is absent, which matches no branch.
     */
    private int mIntExtra;
    /**
     * Bottom bar type of the visible tab, 1 to 5 as in the listener's switch; 1 (course list) on a
     * fresh start.
     */
    private int mPager = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The log prints the default value, because the saved tab is read only on the next line;
        // it has to be restored before initData calls selectItem.
        if (savedInstanceState != null) {
            Log.d(TAG, "onCreate pager" + " : " + mPager);
            mPager = savedInstanceState.getInt(SAVEINSTANCESTATE_PAGER);
        }
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mIntExtra = intent.getIntExtra(ACTION, -1);
            // Extra 1 jumps to the course tab and its tiny-course sub tab, then the stored extra
            // is reset to 0.
            if (mIntExtra == 1) {
                markShowTiny();
                mIntExtra = 0;
            } else if (mIntExtra == TYPE_TO_ME) {
                // For example, an intent with ACTION = 2 sets mPager to 5 and selects the "my"
                // tab.
                mPager = 5;
                mBottomBar.selectItem(mPager);
            } else if (mIntExtra == TYPE_TO_QUESTIONS) {
                mPager = 3;
                mBottomBar.selectItem(mPager);
            }
        }
    }



    private void initView() {
        mBottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        mBottomBar.setOnBottomItemClickListener(new MyOnBottomItemClickListener());

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in initData, so the IM singleton stops calling update on a
        // destroyed activity.
        ImEnter.getInstance(BaseApplication.getContext()).deleteObserver(this);
        ShareSDK.stopSDK(BaseApplication.getContext());
    }

    private void initData() {
        mFm = getSupportFragmentManager();
        // After recreation the manager already holds the fragments added earlier. Looking them up
        // by tag avoids stacking a second set of five on top of the restored ones.
        List<Fragment> fragments = mFm.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            mCenterFragment = mFm.findFragmentByTag(TAG_FRAGMENT_CENTER);
            mCommunityFragment = mFm.findFragmentByTag(TAG_FRAGMENT_COMMUNITY);
            mQuestionsFragment = mFm.findFragmentByTag(TAG_FRAGMENT_QUESTIONS);
            mDiscoverFragment = mFm.findFragmentByTag(TAG_FRAGMENT_DISCOVER);
            mMyFragment = mFm.findFragmentByTag(TAG_FRAGMENT_MY);

        } else {
            mCenterFragment = new GrowUpCenterFragment();
            mCommunityFragment = new CommunityFragment();
            mQuestionsFragment = new QuestionsFragment();
            mDiscoverFragment = new DiscoverFragment();
            mMyFragment = new MyFragment();

        // All five are added to the same container and immediately hidden in one transaction, so
        // nothing is visible until a tab is selected.
        FragmentTransaction ft = mFm.beginTransaction();
            ft.add(R.id.fl_content,mCenterFragment,TAG_FRAGMENT_CENTER)
                    .add(R.id.fl_content,mCommunityFragment,TAG_FRAGMENT_COMMUNITY)
                    .add(R.id.fl_content,mQuestionsFragment,TAG_FRAGMENT_QUESTIONS)
                    .add(R.id.fl_content,mDiscoverFragment,TAG_FRAGMENT_DISCOVER)
                    .add(R.id.fl_content,mMyFragment,TAG_FRAGMENT_MY)
                    .hide(mCenterFragment)
                    .hide(mCommunityFragment)
                    .hide(mQuestionsFragment)
                    .hide(mDiscoverFragment)
                    .hide(mMyFragment)
                    .commit();

        }
        // On a fresh start this selects tab 1; after recreation it selects the tab restored in
        // onCreate.
        mBottomBar.selectItem(mPager); // 防止横竖屏切换的问题
        //监听用户是否是断线
        ImEnter.getInstance(BaseApplication.getContext()).addObserver(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tab last set by the click listener so onCreate can restore it.
        outState.putInt(SAVEINSTANCESTATE_PAGER, mPager);
        Log.d(TAG, "onSaveInstanceState pager :" + mPager);
    }

    @Override
    public void onBackPressed() {
        back2exit();
    }

    /**
     * Needs two back presses within 1500 ms to finish. Each first press shows a toast and starts a
     * new Timer whose task clears the flag on the Timer's own thread.
     */
    private void back2exit() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            toast("再按一次返回桌面");
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false;
                }
            }, 1500);
        }
    }

    /**
     * Public so other components can push the community unread count into the bottom bar badge.
     */
    public void setCommunityUnReadmsgCount(int count) {
        mBottomBar.setCommunityCount(count);
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d(TAG, "Listener Im offline");
        ProfileSpUtils.getInstance().saveLoginSatus(false);
        RegainDialog offLineDialog = new RegainDialog(this);
        offLineDialog.setDialogMessage(getString(R.string.text_im_offline_dialog_msg));
        offLineDialog.setCancelFinish(false);
        offLineDialog.setClickListener(new RegainDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm() {
                offLineDialog.dismiss();
                startActivity(LoginActivity.class);
            }
        });
        offLineDialog.show();
    }



    /**
     * Selects the course tab and tells the center fragment to mark its inner tab 1. The instanceof
     * test already fails for null, so the null check adds nothing.
     */
    public void markShowTiny() {
        mBottomBar.selectItem(TINY_COURSE);
        if (mCenterFragment!=null&&mCenterFragment instanceof GrowUpCenterFragment) {
            ((GrowUpCenterFragment)mCenterFragment).markTab(TINY_COURSE);
        }
    }


    /**
     * Receives bottom bar clicks and swaps the visible fragment in one transaction per click.
     */
    private class MyOnBottomItemClickListener implements BottomBar.OnBottomItemClickListener {
        @Override
        public void bottomItemClick(int type) {
            hintKb();
            // setStatusBarColor exists only from API 21. The course tab gets the colorLightBlack
            // status bar and every other tab gets white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().
                        setStatusBarColor(type == TINY_COURSE?ContextCompat.getColor(MainActivity.this,R.color.colorLightBlack):Color.WHITE);
            }

            FragmentTransaction ft = mFm.beginTransaction();
            // Each case hides the other four fragments and shows one. The course tab calls
            // initStyle(false) and the other tabs call initStyle(true). A type outside 1 to 5 adds
            // nothing to the transaction, but it is still stored in mPager.
            switch (type) {
                case 1: // 课程列表
                    ft.hide(mCommunityFragment)
                            .hide(mQuestionsFragment)
                            .hide(mDiscoverFragment)
                            .hide(mMyFragment)
                            .show(mCenterFragment);
                    initStyle(false);
                    break;
                case 2: // 社区
                    ft.hide(mCenterFragment)
                            .hide(mQuestionsFragment)
                            .hide(mDiscoverFragment)
                            .hide(mMyFragment)
                            .show(mCommunityFragment);
                    initStyle(true);
                    break;
                case 3: // 问答
                    ft.hide(mCenterFragment)
                            .hide(mCommunityFragment)
                            .hide(mDiscoverFragment)
                            .hide(mMyFragment)
                            .show(mQuestionsFragment);
                    initStyle(true);
                    break;
                case 4: // 发现
                    ft.hide(mCenterFragment)
                            .hide(mCommunityFragment)
                            .hide(mQuestionsFragment)
                            .hide(mMyFragment)
                            .show(mDiscoverFragment);
                    initStyle(true);
                    break;
                case 5: // 我的
                    ft.hide(mCenterFragment)
                            .hide(mCommunityFragment)
                            .hide(mQuestionsFragment)
                            .hide(mDiscoverFragment)
                            .show(mMyFragment);
                    initStyle(true);
                    break;
            }
            // Recorded here so that onSaveInstanceState keeps the tab that was clicked last.
            mPager = type;
            ft.commit();
        }
        /**
         * Second click callback of the bottom bar; it does nothing here.
         */
        @Override
        public void bottomItemClickToo(int type) {
        }

    }
}

/*
 * The live room comment area keeps a tab strip and a view pager in step in both directions. It
 * also shows a viewer count fetched from the live API. The count is fetched once when the view is
 * created, then once per minute while the fragment is resumed. A background ThreadShow sleeps 60
 * seconds and then posts message 1 to the handler, which calls getLiveCount. flag is set in
 * onResume and cleared in onPause to end that loop. getLiveId requires the host to be a
 * BaseLiveRoomActivity.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseFragment;
import com.pritedor.lifetree.main.center.live.adapter.CommentViewPagerAdapter;
import com.pritedor.lifetree.main.center.live.bean.LiveCountBean;
import com.pritedor.lifetree.main.center.live.view.activity.BaseLiveRoomActivity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.widget.LiveRoomCustomTabLayout;
import com.blankj.utilcode.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentFragment extends BaseFragment {

    private static final String TAG = "CommentFragment";

    private LiveRoomCustomTabLayout mLrcTabLayout;
    private ViewPager mVpComment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment, container, false);

        return view;
    }
    /**
     * Created in onCreate but only started in onResume, which replaces it when it is null or no
     * longer alive.
     */
    Thread mThread;
    /**
     * Loop condition shared with the worker thread: true from onResume until onPause.
     */
    boolean flag;
    /**
     * The handler binds to the looper of the thread that constructs the fragment, so getLiveCount
     * runs there. Only messages with what == 1 are acted on.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what ==1 ){
                getLiveCount();
            }
        }
    };

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. On success,
     * live_count is shown in the tab layout; on failure, the message is only logged.
     */
    public void getLiveCount() {
        ApiUtils.getLiveApi()
                .getLiveCount(getLiveId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<LiveCountBean>() {
                    @Override
                    public void onSuccess(LiveCountBean liveCountBean) {
                        mLrcTabLayout.setBroseCount(liveCountBean.getLive_count());
                        LogUtils.e(TAG,"观看人数:"+liveCountBean.getLive_count());
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.e(TAG,msg);
                    }
                });
    }


    /**
     * Throws NullPointerException when there is no context or the host is not a
     * BaseLiveRoomActivity. A count request made outside a live room therefore fails at this
     * point.
     */
    private String getLiveId() {
        if (mContext == null || !(mContext instanceof BaseLiveRoomActivity)) {
            throw new NullPointerException(" mContext is empty:" + mContext);
        }
        return  ((BaseLiveRoomActivity) mContext).getLiveId();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLrcTabLayout = view.findViewById(R.id.lrc_tab);
        mLrcTabLayout.setOnTabClickListener(new MyOnTabClickListener());

        mVpComment = view.findViewById(R.id.vp_comment);
        CommentViewPagerAdapter adapter = new CommentViewPagerAdapter( mContext,getChildFragmentManager());
        mVpComment.setAdapter(adapter);
        mVpComment.addOnPageChangeListener(new MyOnPageChangeListener());

        // The first count is fetched immediately, because the worker only fetches after its first
        // 60-second sleep.
        getLiveCount();
        Log.d(TAG, mContext.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mThread = new Thread(new ThreadShow());

    }



    @Override
    public void onResume() {
        super.onResume();
        flag = true;
        // Take a pause and a resume within one minute: the old thread is still sleeping and alive,
        // and flag is true again, so it keeps looping and no second thread is started.
        if (mThread == null || !mThread.isAlive()) {
            mThread = new Thread(new ThreadShow());
            mThread.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing flag does not wake a sleeping worker. It still sends one more message when its
        // sleep ends, then leaves the loop.
        flag = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class ThreadShow implements Runnable{
        @Override
        public void run() {
            while (flag){
                try {
                    // 1000 * 60 = 60000 ms, so one count refresh per minute.
                    Thread.sleep(1000*60);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                    LogUtils.e(TAG,"sendMessage");
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.e(TAG,"EXCEPTION");
                }
            }
        }
    }

    private class MyOnTabClickListener implements LiveRoomCustomTabLayout.OnTabClickListener {

        @Override
        public void onTabClick(View view, int tab) {
            // The tab index is used directly as the pager position.
            mVpComment.setCurrentItem(tab);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyOnPageChangeListener() {
            super();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updating the tabs on page selection keeps swipes and tab clicks showing the same
            // selection.
            mLrcTabLayout.setSelectTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

/*
 * Shows the community message screen as tabs and lets the user clear their messages from the title
 * bar's right text. Titles from a string array feed a fragment pager adapter, and a TabLayout
 * mirrors that adapter. The clear request runs on the IO scheduler and comes back on the main
 * thread; on status 1 it swaps in a fresh adapter. Its subscription is kept in a shared
 * CompositeDisposable that is cleared in onDestroy. initData must run before initView because the
 * adapter is built from mTitleArrays.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.community.adapter.CommunityMessageViewPagerAdapter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CommunityMessageActivity extends BaseActivity {

    private TabLayout mTlCommunityMessage;
    private ViewPager mVpCommunityMessage;
    private String[] mTitleArrays;
    /**
     * Holds the clear request subscription; clearing it on destroy stops the callback from
     * touching the pager after the activity is gone.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_message);
        initStyle(true);
        initData();
        initView();
    }

    private void initData() {
        mTitleArrays = getResources().getStringArray(R.array.community_message_tab_title);
    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_community_message), true, false, true, new MyOnTitleBarAllClickListener());
        titleBar.showBottomLine(false);
        titleBar.setTvRightText(getString(R.string.text_clear));
        titleBar.setTvRightTextColor(R.color.colorBlack);

        mTlCommunityMessage = (TabLayout) findViewById(R.id.tl_community_message);
        mVpCommunityMessage = (ViewPager) findViewById(R.id.vp_community_message);

        // Keeps up to two pages on each side of the current one alive instead of the default one,
        // so switching tabs does not recreate them.
        mVpCommunityMessage.setOffscreenPageLimit(2);
        CommunityMessageViewPagerAdapter viewPagerAdapter = new CommunityMessageViewPagerAdapter(getSupportFragmentManager(), mTitleArrays);
        mVpCommunityMessage.setAdapter(viewPagerAdapter);
        // Linked after the adapter is set, so the tab labels come from the adapter's page titles.
        mTlCommunityMessage.setupWithViewPager(mVpCommunityMessage);
    }

    @Override
    protected void onDestroy() {
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    private class MyOnTitleBarAllClickListener implements TitleBar.OnTitleBarAllClickListener {

        @Override
        public void onLeftButtonClick(View v) {
            finish();
        }

        @Override
        public void onRightButtonClick(View v) {

        }

        @Override
        public void onRightTextButtonClick(View v) {
            // Sends the current profile id to the clear endpoint; the network call runs on an IO
            // thread and the result is delivered on the main thread, where the pager may be
            // changed.
            mCompositeDisposable.add(ApiUtils.getApi().clearMsg(ProfileSpUtils.getInstance().getUserProfie().getId())
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Consumer<ResponseBean>() {
                         @Override
                         public void accept(@NonNull ResponseBean responseBean) throws Exception {
                             // Only status 1 counts as success; any other status leaves the pages
                             // as they are and shows no message.
                             if (responseBean.getStatus() == 1) {
                                 // Setting a new adapter built from the same titles replaces the
                                 // pages, so they are rebuilt after the clear.
                                 CommunityMessageViewPagerAdapter viewPagerAdapter = new CommunityMessageViewPagerAdapter(getSupportFragmentManager(), mTitleArrays);
                                 mVpCommunityMessage.setAdapter(viewPagerAdapter);
                             }
                         }
                     }, new Consumer<Throwable>() {
                         @Override
                         public void accept(@NonNull Throwable throwable) throws Exception {
                             // Network or parsing errors surface only as a toast of the exception
                             // message.
                             toast(throwable.getMessage());
                         }
                     }));
        }
    }
}

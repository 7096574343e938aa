/*
 * Screen with four leaderboard tabs, each a LangyaFragment for boards 1 to 4, shown in a ViewPager
 * driven by a sliding tab layout. The back button closes the screen, and the right title button
 * opens a share dialog for the app download page. The screen has no MVP logic of its own: it
 * returns a plain base presenter, and initData and initEvent are empty.
 */
package com.pritedor.lifetree.main.center.activity.center.langya_list;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.live.dialog.ShareDialog;
import com.pritedor.lifetree.main.community.view.activity.TransportMessageActivity;
import com.pritedor.lifetree.widget.TitleBar;
import com.flyco.tablayout.SlidingTabLayout;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;

public class LangyaListActivity extends BaseTreeActivity {
    private TitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fragments in tab order. Index i holds board i+1 and lines up with the title at index i.
     */
    private ArrayList<Fragment> list=new ArrayList<>();
    private ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lang_ya;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setIvRightBtnDrawable(R.mipmap.nav_share);
        titleBar.visibleIvRightBtn(true);
        titleBar.setTitle("琅琊榜");
        titleBar.setIvLeftBtnDrawable(R.mipmap.nav_back);
        titleBar.setOnTitleBarAllClickListener(new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View v) {
            }
            @Override
            public void onLeftButtonClick(View v) {
               finish();
            }
            @Override
            public void onRightButtonClick(View v) {
                 showShareDialog();
            }
        });
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        list.add(LangyaFragment.newInstance(1));
        list.add(LangyaFragment.newInstance(2));
        list.add(LangyaFragment.newInstance(3));
        list.add(LangyaFragment.newInstance(4));
        // The four titles and the four fragments are paired by position, so the two must keep the
        // same count and order.
        tabLayout.setViewPager(viewPager,new String[]{"邀请榜","积分榜","感恩榜","收入榜"},this,list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A plain base presenter that satisfies the base class and holds no state.
        return new MvpBasePresenter();
    }
    private void showShareDialog() {
        // Built on the first tap and reused afterwards, so the share content and the click
        // listener are set only once.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(LangyaListActivity.this);
            shareDialog.initShared("生命树", "生命树APP下载", "http://share.example/Application/Wx/View/shengmingshu/img/logo2.jpg", "http://share.example/Wx/download");
            shareDialog.setOnShareDialogClickener(new ShareDialog.OnShareDialogClickListener() {
                @Override
                public void onShareFriend() {
                    Intent intent = new Intent(LangyaListActivity.this, TransportMessageActivity.class);
                    // Opens the in-app message screen with TYPE 4. The share-material screen uses
                    // 1.
                    intent.putExtra("TYPE", 4);
                    startActivity(intent);
                }

                @Override
                public void onShareQQ() {
                    shareDialog.shared(QQ.NAME, true);
                }

                @Override
                public void onShareWeichat() {
                    shareDialog.shared(Wechat.NAME, false);
                }

                @Override
                public void onShareCircle() {
                    shareDialog.shared(WechatMoments.NAME, false);
                }
            });
        }
        shareDialog.show();
    }
}

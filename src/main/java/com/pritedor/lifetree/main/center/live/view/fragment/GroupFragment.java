/*
 * Shows the class's squads in a tab-synced pager and the state of the current squad challenge.
 * When the view is created it asks the presenter to fill mSquadList in place and to fetch the
 * challenge info. The presenter answers through the IGroupFragmentView callbacks, which switch the
 * status panels, toast results or open sign-up dialogs. The launch button checks the squad count
 * and the user's role before opening a dialog. That dialog's confirm sends the chosen squad's id
 * to the presenter. The prepare button hands the stored challenge info to the presenter, and any
 * join ends in addDekaronResult, which closes the dialogs.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.GroupViewPagerAdapter;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.dialog.LauncherContestDialog;
import com.pritedor.lifetree.main.center.live.dialog.MyContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.ResponseContestBookDialog;
import com.pritedor.lifetree.main.center.live.presenter.impl.GroupPresenter;
import com.pritedor.lifetree.main.center.live.view.IGroupFragmentView;
import com.pritedor.lifetree.main.center.live.view.activity.BaseLiveRoomActivity;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.GroupCustomTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:组Fragment
 */
public class GroupFragment extends BaseMvpFragment<IGroupFragmentView, GroupPresenter> implements IGroupFragmentView {
    private static final String TAG = "GroupFragment";
    private GroupCustomTabLayout mGcTabLayout;
    private ViewPager mVpGroup;
    private LinearLayout mLlNocontest;
    private LinearLayout mLlPreparations;
    private LinearLayout mLlContesting;
    private TextView mTvDistanceEndDay;
    private TextView mTvSquad1Integral;
    private TextView mTvSquad2Integral;
    //班级所有小组列表
    private List<Pair<String, String>> mSquadList = new ArrayList<>();
    //发起挑战弹出框
    private LauncherContestDialog mLauncherContestDialog;
    //报名弹出框（我的小组）
    private MyContestBookDialog mMyContestBookDialog;
    //报名弹出框（其他小组）
    private ResponseContestBookDialog mResponseContestBookDialog;
    //本次挑战信息
    private ContestInfoBean mContestInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGcTabLayout = (GroupCustomTabLayout) view.findViewById(R.id.gc_tabLayout);
        mGcTabLayout.setOnGroupTabLayoutClickListener(new MyOnGroupTabLayoutClickListener());
        // Uses the child fragment manager because the pager's pages are nested inside this
        // fragment.
        GroupViewPagerAdapter adapter = new GroupViewPagerAdapter(getChildFragmentManager());
        mVpGroup = (ViewPager) view.findViewById(R.id.vp_group);
        mVpGroup.setAdapter(adapter);
        // Together with the tab click listener, this keeps the tabs and the pager in step in both
        // directions.
        mVpGroup.addOnPageChangeListener(new MyOnPageChangeListener());
        mLlNocontest = (LinearLayout) view.findViewById(R.id.ll_no_contest);
        mLlPreparations = (LinearLayout) view.findViewById(R.id.ll_preparations);
        mLlContesting = (LinearLayout) view.findViewById(R.id.ll_contesting);
        mTvDistanceEndDay = (TextView) view.findViewById(R.id.tv_distance_end_day);
        mTvSquad1Integral = (TextView) view.findViewById(R.id.tv_squad_1_integral);
        mTvSquad2Integral = (TextView) view.findViewById(R.id.tv_squad_2_integral);
        view.findViewById(R.id.tv_launcher_contest).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_preparations).setOnClickListener(new MyOnClickListener());
        // The same list object is passed on every call. Until the presenter has filled it, a tap
        // on launch sees size 0 and gets the "no squad" toast.
        mPresenter.getClassSquad(mSquadList);
        mPresenter.getDekaronInfo();
    }

    /**
     * The checks run in a fixed order: squad count first, then role. With exactly one squad the
     * user gets a toast and no dialog, whatever their role.
     */
    private void launcherContest() {
        if (mSquadList.size() == 0) {
            toast("您所在的班还没有小组");
            return;
        }
        if (mSquadList.size() == 1) {
            toast("您所在的班只有一个小组，不能发起挑战");
            return;
        }
        // Only a role_5 value of "1" opens the dialog. Any other value gets the not-a-leader
        // toast.
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_5().equals("1")) {
            showLauncherContestDialog(mSquadList);
        } else {
            toast("您不是组长,不能发起挑战");
        }
    }

    private void showLauncherContestDialog(final List<Pair<String, String>> squadList) {
        // The dialog and its listener are created once and then reused. The listener keeps the
        // list passed on that first call, and every caller passes mSquadList, so it always reads
        // the same list.
        if (mLauncherContestDialog == null) {
            mLauncherContestDialog = new LauncherContestDialog(mContext);
            mLauncherContestDialog.setOnLauncherContestDialogClickListener(new LauncherContestDialog.OnLauncherContestDialogClickListener() {
                @Override
                public void onConfirm(int groupIndex, String myGroup, String integral, String contestDeclaration, String contributionIntegral) {
                    mLauncherContestDialog.dismiss();
                    // This progress dialog is closed in launcherContestResult, whatever the
                    // outcome.
                    showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                    // groupIndex indexes the same list the dialog was given. For example, index 1
                    // sends the id held in the second pair.
                    String targetSquadId = squadList.get(groupIndex).second;
                    mPresenter.launcherContest(targetSquadId, integral, contestDeclaration, contributionIntegral);
                }
            });
        }
        // The groups are set again before every show, so a reused dialog displays the current
        // contents of the list.
        mLauncherContestDialog.setGroups(squadList);
        mLauncherContestDialog.show();
    }

    @Override
    protected GroupPresenter createPresenter() {
        return new GroupPresenter(this);
    }

    @Override
    public void dekaronInfoResult(boolean isSuccess, ContestInfoBean contestInfo, String errorMsg) {
        // The info is stored even when the call failed. The prepare button later passes whatever
        // was stored here to the presenter.
        mContestInfo = contestInfo;
        if (isSuccess) {
            // The status string is parsed as an int, so a non-numeric value throws
            // NumberFormatException. A value outside 0–3 matches no case and leaves all three
            // panels as they were.
            switch (Integer.parseInt(contestInfo.getDekaron_status())) {
                case 0:
                    mLlNocontest.setVisibility(View.VISIBLE);
                    mLlPreparations.setVisibility(View.GONE);
                    mLlContesting.setVisibility(View.GONE);
                    break;
                case 1:
                    mLlNocontest.setVisibility(View.GONE);
                    mLlPreparations.setVisibility(View.VISIBLE);
                    mLlContesting.setVisibility(View.GONE);
                    break;
                case 2:
                    mLlNocontest.setVisibility(View.GONE);
                    mLlPreparations.setVisibility(View.GONE);
                    mLlContesting.setVisibility(View.VISIBLE);
                    inflateContestingData(contestInfo);
                    break;
                // Status 3 hides all three panels.
                case 3:
                    mLlNocontest.setVisibility(View.GONE);
                    mLlPreparations.setVisibility(View.GONE);
                    mLlContesting.setVisibility(View.GONE);
                    break;
            }
        } else {
            // On failure the fragment shows the same panel as status 0.
            mLlNocontest.setVisibility(View.VISIBLE);
            mLlPreparations.setVisibility(View.GONE);
            mLlContesting.setVisibility(View.GONE);
        }
    }

    private void inflateContestingData(ContestInfoBean contestInfo) {
        String endTime = contestInfo.getEnd_time();
        // end_time is read as epoch seconds, and the current milliseconds are divided by 1000 to
        // match. For example, an end of 1,000,000 and a current time of 913,600 give 86,400
        // seconds. An end time already passed gives a negative number.
        int endDay = (int) (Long.parseLong(endTime) - System.currentTimeMillis() / 1000);
        Log.d(TAG, "endDay: " + DateUtils.getDay(endDay));
        String contestOver = ResourceUtils.getString(R.string.text_contest_over, "" + DateUtils.getDay(endDay));
        mTvDistanceEndDay.setText(contestOver);
        // getSquad fills the first score line and getD_squad the second, and both use the same
        // format string.
        String squad1Integral = ResourceUtils.getString(R.string.text_one_group_score, contestInfo.getSquad().getSquad_name(), String.valueOf(contestInfo.getSquad().getPoints()));
        mTvSquad1Integral.setText(squad1Integral);
        String squad2Integral = ResourceUtils.getString(R.string.text_one_group_score, contestInfo.getD_squad().getSquad_name(), String.valueOf(contestInfo.getD_squad().getPoints()));
        mTvSquad2Integral.setText(squad2Integral);
    }

    @Override
    public void getClassSquadListResult(boolean isSuccess, String errorMsg) {
        if (!isSuccess) {
            toast(errorMsg);
        }
    }

    @Override
    public void launcherContestResult(boolean isSuccess, String errorMsg) {
        // Closes the progress dialog opened when the launch was confirmed.
        dismissProgressDialog();
        if (isSuccess) {
            toast("发起挑战成功");
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void showAddContestDialog(ContestInfoBean contestInfo) {
        // Builds a new dialog on every call, so this field only refers to the most recent one.
        // dismissContestBookDialog can reach only that instance.
        mMyContestBookDialog = new MyContestBookDialog(mContext);
        mMyContestBookDialog.setData(mContestInfo);
        mMyContestBookDialog.setJoinContestListener(new MyContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String integral) {
                // Both sign-up dialogs send joins through adDekaron, and the answer arrives in
                // addDekaronResult.
                mPresenter.adDekaron(integral);
            }
        });
        mMyContestBookDialog.show();
    }

    @Override
    public void showResponseContestDialog(ContestInfoBean contestInfo) {
        mResponseContestBookDialog = new ResponseContestBookDialog(mContext);
        mResponseContestBookDialog.setData(contestInfo);
        mResponseContestBookDialog.setJoinContestListener(new ResponseContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String integral) {
                mPresenter.adDekaron(integral);
            }
        });
        mResponseContestBookDialog.show();
    }

    /**
     * Each field may still be null if its dialog was never opened, so both are checked before
     * dismissing.
     */
    private void dismissContestBookDialog() {
        if (mMyContestBookDialog != null && mMyContestBookDialog.isShowing()) {
            mMyContestBookDialog.dismiss();
        }
        if (mResponseContestBookDialog != null && mResponseContestBookDialog.isShowing()) {
            mResponseContestBookDialog.dismiss();
        }
    }

    @Override
    public void addDekaronResult(boolean isSuccess, String errorMsg) {
        // The dialogs close before the toast on both success and failure. The keyboard is hidden
        // afterwards because the dialogs take typed input.
        dismissContestBookDialog();
        if (isSuccess) {
            toast("参与挑战成功");
        } else {
            toast(errorMsg);
        }
        hideKB();
    }

    private class MyOnGroupTabLayoutClickListener implements GroupCustomTabLayout.OnGroupTabLayoutClickListener {
        @Override
        public void onTabClick(int tab) {
            // The tab index is used directly as the pager page index.
            mVpGroup.setCurrentItem(tab);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updates the tab highlight when the user swipes, not only when a tab is tapped.
            mGcTabLayout.setSelectTabs(position);
            // Page 0 shows the host's operation view and every other page hides it. This only
            // happens when the host is a BaseLiveRoomActivity.
            if (mContext instanceof BaseLiveRoomActivity) {
                if (position == 0) {
                    ((BaseLiveRoomActivity) mContext).isVisibleOperationView(true);
                } else {
                    ((BaseLiveRoomActivity) mContext).isVisibleOperationView(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_launcher_contest:
                    launcherContest();
                    break;
                case R.id.tv_preparations:
                    // Before the first dekaronInfoResult this passes null, and after a failed
                    // fetch it passes whatever the presenter returned.
                    mPresenter.prepareClick(mContestInfo);
                    break;
            }
        }
    }
}

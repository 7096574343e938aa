/*
 * Shows the user's own squad: a placeholder when there is none, otherwise an embedded group chat.
 * A checkbox swaps the chat for a profile card. The flow runs onViewCreated, judgeRole,
 * getSquadInfo, then getSquadInfoResult, which shows the chat, fills the card, embeds the chat
 * fragment and asks the presenter to fill mMemberBeanList in place. That request ends in
 * getSquadUsersResult, which draws the member count and avatars. Edit icons, shown only to role_5
 * "1", open EditInfoActivity. onResume reloads once when the static LiveConstants.EDIT_SUCC flag
 * is set and then clears it. mSquadInfo stays null until the first successful load and guards the
 * chat, the checkbox handler and the member-list launch.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.LiveConstants;
import com.pritedor.lifetree.main.center.live.bean.SquadInfoBean;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.MyGroupPresenter;
import com.pritedor.lifetree.main.center.live.view.IMyGroupFragmentView;
import com.pritedor.lifetree.main.center.live.view.activity.EditInfoActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.SquadMemberActivity;
import com.pritedor.lifetree.main.community.view.fragment.ChatFragment;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.alrarix.widget.RoundImageView;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:我的组Fragment
 */
public class MyGroupFragment extends BaseMvpFragment<IMyGroupFragmentView, MyGroupPresenter> implements IMyGroupFragmentView, View.OnClickListener {
    private static final String TAG = "MyGroupFragment";

    /**
     * Checked shows the profile card and unchecked shows the chat. The box is disabled when the
     * user has no squad.
     */
    private CheckBox mCbGroupProfile;
    //群名片（其他布局）
    private LinearLayout mLlProfile;
    //即时通讯
    private FrameLayout mFlSquadChat;
    private RelativeLayout mRlEmpty;
    //组长头像
    private RoundImageView mRivSquadLeaderAvatar;
    //组名
    private TextView mTvGroupName;
    //组长名
    private TextView mTvGroupLeaderName;
    //简介
    private TextView mTvIntro;
    //使命
    private TextView mTvMission;
    //口号
    private TextView mTvSlogan;
    //组员总人数
    private TextView mTvMemberTotal;
    //组员头像
    private RoundImageView mRivMember1;
    private RoundImageView mRivMember2;
    //本团队信息
    private SquadInfoBean mSquadInfo;
    //本团队所有成员
    private List<SquadMemberBean> mMemberBeanList = new ArrayList<>();
    //编辑图标
    private ImageView mIvIntro;
    private ImageView mIvMisson;
    private ImageView mIvSlogan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCbGroupProfile = (CheckBox) view.findViewById(R.id.cb_group_profile);
        mCbGroupProfile.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        mLlProfile = (LinearLayout) view.findViewById(R.id.ll_profile);
        view.findViewById(R.id.ll_group).setOnClickListener(new MyOnClickListener());
        mFlSquadChat = (FrameLayout) view.findViewById(R.id.fl_squad_chat);
        mRlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mRivSquadLeaderAvatar = (RoundImageView) view.findViewById(R.id.riv_squad_leader_avatar);
        mTvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        mTvGroupLeaderName = (TextView) view.findViewById(R.id.tv_group_leader_name);
        mTvIntro = (TextView) view.findViewById(R.id.tv_intro);
        mIvIntro = (ImageView) view.findViewById(R.id.iv_intro);
        mIvIntro.setOnClickListener(this);
        mTvMission = (TextView) view.findViewById(R.id.tv_mission);
        mIvMisson = (ImageView) view.findViewById(R.id.iv_mission);
        mIvMisson.setOnClickListener(this);
        mTvSlogan = (TextView) view.findViewById(R.id.tv_slogan);
        mIvSlogan = (ImageView) view.findViewById(R.id.iv_slogan);
        mIvSlogan.setOnClickListener(this);
        mTvMemberTotal = (TextView) view.findViewById(R.id.tv_member_total);
        mRivMember1 = (RoundImageView) view.findViewById(R.id.riv_member1);
        mRivMember2 = (RoundImageView) view.findViewById(R.id.riv_member2);

        // The edit icons depend only on the locally stored profile, so they are set before any
        // network result.
        judgeRole();
        //请求团队信息
        mPresenter.getSquadInfo();
    }

    /**
     * 判断是否显示编辑按钮
     */
    private void judgeRole() {
        String role_5 = ProfileSpUtils.getInstance().getUserProfie().getRole_5();
        // Only the value "1" shows the three edit icons, and any other value hides them.
        if (role_5.equals("1")) {
            mIvSlogan.setVisibility(View.VISIBLE);
            mIvMisson.setVisibility(View.VISIBLE);
            mIvIntro.setVisibility(View.VISIBLE);
        } else {
            mIvSlogan.setVisibility(View.GONE);
            mIvMisson.setVisibility(View.GONE);
            mIvIntro.setVisibility(View.GONE);
        }
    }

    @Override
    protected MyGroupPresenter createPresenter() {
        return new MyGroupPresenter(this);
    }

    @Override
    public void getSquadInfoResult(boolean isSuccess, SquadInfoBean squadInfo, String errorMsg) {
        if (isSuccess) {
            // This is assigned only on success. A later failed reload keeps the earlier info, so
            // the null guards elsewhere still pass.
            mSquadInfo = squadInfo;
            LogUtils.e(TAG, mSquadInfo.toString());
            //有小组，就加载小组数据
            hasSquad(true);
            inflateUI();
            // The member list is passed by reference, and completion is reported through
            // getSquadUsersResult.
            mPresenter.getSquadUsers(mMemberBeanList);
        } else {
            hasSquad(false);
        }
    }

    @Override
    public void getSquadUsersResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            inflateMemberFace();
        } else {
            toast(errorMsg);
        }
    }

    /**
     * 有小组
     *
     * @param has
     */
    private void hasSquad(boolean has) {
        if (has) {
            mRlEmpty.setVisibility(View.GONE);
            // The profile card starts hidden in both cases, and the chat is shown only when a
            // squad exists.
            mLlProfile.setVisibility(View.GONE);
            mFlSquadChat.setVisibility(View.VISIBLE);
            mCbGroupProfile.setEnabled(true);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mLlProfile.setVisibility(View.GONE);
            mFlSquadChat.setVisibility(View.GONE);
            // Disabling the checkbox keeps users without a squad from switching to the profile
            // card.
            mCbGroupProfile.setEnabled(false);
        }
    }

    /**
     * 小组的即时通信
     */
    private void squadChat() {
        if (mSquadInfo != null) {
            //需要identify和type两个参数。
            String ImGroupId = mSquadInfo.getInfo().getIm_group_id();
            Bundle bundle = new Bundle();
            // The conversation id is stored under the key exactly as spelled here, next to the
            // conversation type Group.
            bundle.putString("indentify", ImGroupId);
            bundle.putSerializable("type", TIMConversationType.Group);
            Log.d(TAG, "identify: " + ImGroupId);
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(bundle);
            //加载聊天Fragment
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_squad_chat, chatFragment)
                    .commit();
        }
    }

    /**
     * 加载页面数据
     */
    private void inflateUI() {
        //组长头像
        ImageLoader.loadAvatar(mContext, mRivSquadLeaderAvatar, "http://app-host.example/" + mSquadInfo.getInfo().getThumb());
        // The avatar address is built by appending the thumb path to a fixed base address. Member
        // avatars are built the same way.
        Log.d(TAG, "leader face: " + mSquadInfo.getInfo().getThumb());
        //组名
        String squadName = ResourceUtils.getString(R.string.text_group_name_s, mSquadInfo.getInfo().getSquad_name());
        mTvGroupName.setText(squadName);
        //组长名
        String squadLeaderName = ResourceUtils.getString(R.string.text_group_leader_name_s, mSquadInfo.getInfo().getSquad_leader());
        mTvGroupLeaderName.setText(squadLeaderName);
        //简介
        String intro = ResourceUtils.getString(R.string.text_introduce_s, mSquadInfo.getInfo().getIntro());
        mTvIntro.setText(intro);
        //使命
        String mission = ResourceUtils.getString(R.string.text_mission_s, mSquadInfo.getInfo().getMission());
        mTvMission.setText(mission);
        //口号
        String slogan = ResourceUtils.getString(R.string.text_slogan_s, mSquadInfo.getInfo().getSlogan());
        mTvSlogan.setText(slogan);
        //即时通信
        squadChat();
    }

    /**
     * 填充团队成员头像
     */
    private void inflateMemberFace() {
        // The total is the size of the loaded list, not a count reported by the server.
        String total = ResourceUtils.getString(R.string.text_member_sum_s, String.valueOf(mMemberBeanList.size()));
        mTvMemberTotal.setText(total);
        // With 0 members no avatar is loaded. With 1 member only the first slot is filled. With 3
        // or more only the first two are shown.
        if (mMemberBeanList.size() != 0) {
            if (mMemberBeanList.size() == 1) {
                //第一人的头像
                ImageLoader.loadAvatar(mContext, mRivMember1, "http://app-host.example/" + mMemberBeanList.get(0).getImg());
            } else if (mMemberBeanList.size() >= 2) {
                //第一人的头像
                ImageLoader.loadAvatar(mContext, mRivMember1, "http://app-host.example/" + mMemberBeanList.get(0).getImg());
                //第二人的头像
                ImageLoader.loadAvatar(mContext, mRivMember2, "http://app-host.example/" + mMemberBeanList.get(1).getImg());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKB();
        //编辑小组资料过后，需要刷新一下
        if (LiveConstants.EDIT_SUCC) {
            mPresenter.getSquadInfo();
            LiveConstants.EDIT_SUCC = false;
            mCbGroupProfile.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is built for every click. Extra "0" selects the field to edit: "1" for
        // slogan, "2" for mission, "3" for intro. Slogan starts plainly, and the other two start
        // for a result with request code 100.
        Intent intent = new Intent(getContext(), EditInfoActivity.class);
        switch (v.getId()) {
            case R.id.iv_slogan:
                intent.putExtra("ID", mSquadInfo.getInfo().getId());
                intent.putExtra("0", "1");
                startActivity(intent);
                break;
            case R.id.iv_intro:
                intent.putExtra("ID", mSquadInfo.getInfo().getId());
                intent.putExtra("0", "3");
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_mission:
                intent.putExtra("ID", mSquadInfo.getInfo().getId());
                intent.putExtra("0", "2");
                startActivityForResult(intent, 100);
                break;
        }

    }

    /**
     * 当前页面是否不是群名片
     */
    public boolean myGroupProfile() {
        // Returns true while the chat view is active, meaning the profile card is not showing.
        return !mCbGroupProfile.isChecked();
    }


    /**
     * 发起到我的小组成员列表界面
     */
    private void launcherToGroupMemberActivity() {
        //只有有组才跳过去
        if (mSquadInfo != null) {
            // The squad id comes from the stored profile, not from mSquadInfo. mSquadInfo only
            // decides whether the launch happens.
            String squadId = ProfileSpUtils.getInstance().getUserProfie().getSquad_id();
            Intent intent = new Intent(mContext, SquadMemberActivity.class);
            intent.putExtra("id", squadId);
            // The target screen is opened with both type and action set to 1.
            intent.putExtra("type", 1);
            intent.putExtra("action", 1);
            startActivity(intent);
        }
    }

    //群卡片
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Toggles before the squad info loads change only the checkbox's own state and leave
            // the layout alone.
            if (mSquadInfo != null) {
                Log.e(TAG, "onCheckedChanged: " + isChecked);
                if (isChecked) {
                    mLlProfile.setVisibility(View.VISIBLE);
                    mFlSquadChat.setVisibility(View.GONE);
                    mRlEmpty.setVisibility(View.GONE);
                    // Only the play room has an operation bar to hide; the push room hosts this too.
                    if (getActivity() instanceof LivePlayRoomActivity) {
                        ((LivePlayRoomActivity) getActivity()).setmLlOperateGone();
                    }
                } else {
                    // Unchecking only swaps the card for the chat. The empty placeholder stays
                    // hidden, because this branch needs loaded squad info.
                    mLlProfile.setVisibility(View.GONE);
                    mFlSquadChat.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Taps on the group row open the member list, but only once squad info has loaded.
                case R.id.ll_group://发起到我的小组成员列表界面
                    launcherToGroupMemberActivity();
                    break;
            }
        }
    }
}

/*
 * Shows a group's profile screen with a member grid, a link to the full member list and, for class
 * or squad groups, their intro, mission and slogan, plus edit entry points that appear only for
 * leaders. onCreate reads the group id and name from the launching Intent and builds the views. It
 * then asks GroupProfilePresenter to load members into mList, the same list object the grid
 * adapter was built with. Results come back through the two IGroupProfileView callbacks, which
 * close the loading dialog and fill the views according to the group type. When the static
 * LiveConstants.EDIT_SUCC flag is set, onResume repeats the load and clears the flag.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.class_info.EditorClassInfoActivity;
import com.pritedor.lifetree.main.center.live.LiveConstants;
import com.pritedor.lifetree.main.center.live.view.activity.EditInfoActivity;
import com.pritedor.lifetree.main.center.live.view.activity.GroupMemberActivity;
import com.pritedor.lifetree.main.community.adapter.GroupProfileAdapter;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.community.view.IGroupProfileView;
import com.pritedor.lifetree.main.community.view.presenter.impl.GroupProfilePresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 群资料界面
 */
public class GroupProfileActivity extends BaseMvpActivity<IGroupProfileView, GroupProfilePresenter> implements IGroupProfileView {

    private static final String TAG = "GroupProfileActivity";

    /**
     * Group id read from the KEY_IDENTIFY extra and passed to every member-list request; if the
     * extra is missing, getStringExtra gives null and that null is what the presenter receives.
     */
    private String mIdentify;
    private String mName;
    /**
     * Backing list for the member grid: the adapter is built with this instance, and the same
     * instance is handed to the presenter on each load.
     */
    private List<GroupMemberInfo.UserListBean> mList = new ArrayList<>();

    private RecyclerView mRvMember;
    private TextView mTvAllMember;
    private TextView mTvGroupName;
    private LinearLayout mLlInfo;
    private TextView mTvIntegral;
    private TextView mTvMission;
    private TextView mTvSlogan;
    private LinearLayout mRegroupName;
    private RelativeLayout mRgroupName;
    private TextView mTvGroupName1;
    private Button mBtnEditInfo;
    private TextView mTvGroupNames;
    private ImageView mIvRight1;
    private ImageView mIvRight2;
    private ImageView mIvRight3;
    private RelativeLayout mRl1;
    private RelativeLayout mRl12;
    private RelativeLayout mRl3;

    /**
     * 群组id键
     */
    public static final String KEY_IDENTIFY = "groupIdentify";
    /**
     * Extra key for the name written into the title text view before any data has loaded.
     */
    public static final String KEY_NAME = "name";

    private GroupProfileAdapter mAdapter;
    /**
     * Reload marker: it is -1 until onResume starts a reload, then 1 for the rest of this
     * activity's life, since nothing sets it back. While it is 1, both result callbacks skip
     * notifyDataSetChanged, so only the text fields and listeners are refreshed. Example: first
     * load, tag -1, the grid is redrawn; after a reload, tag 1, the grid is not redrawn.
     */
    private int upDataTag=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile);
        initStyle();
        // initParams must run before initView, which writes mName into the title text and passes
        // mIdentify to the presenter.
        initParams();
        initView();
    }

    private void initParams() {
        Intent intent = getIntent();
        mIdentify = intent.getStringExtra(KEY_IDENTIFY);
        mName = intent.getStringExtra(KEY_NAME);
        Log.d(TAG, "identify: " + mIdentify);
    }

    @Override
    protected GroupProfilePresenter createPresenter() {
        return new GroupProfilePresenter(this);
    }

    private void initStyle() {
        // 开启黑色模式
        initStyle(false);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
        }
    }

    /**
     * Binds every view and wires the grid and title bar. It then starts the first member load
     * under a loading dialog, which the result callbacks dismiss.
     */
    private void initView() {
        // titleBar
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_chat_info), true, false, new MyOnTitleBarClickListener());
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        // rv 成员列表
        mRvMember = (RecyclerView) findViewById(R.id.rv_member);
        // Five columns, so the grid wraps every five items; for example, 12 items fill rows of 5,
        // 5 and 2.
        mRvMember.setLayoutManager(new GridLayoutManager(this, 5));
        mAdapter = new GroupProfileAdapter(this, mList);
        mAdapter.setProfileClickListener(new MyOnGroupProfileClickListener());
        mRvMember.setAdapter(mAdapter);

        mTvAllMember = (TextView) findViewById(R.id.tv_all_member);

        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        mLlInfo = (LinearLayout) findViewById(R.id.ll_info);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvMission = (TextView) findViewById(R.id.tv_mission);
        mTvSlogan = (TextView) findViewById(R.id.tv_slogan);

        // For squad leaders these two name rows swap visibility: mRgroupName (rl0) is shown with a
        // tap-to-rename action and mRegroupName (rl00) is hidden.
        mRegroupName = (LinearLayout) findViewById(R.id.rl00);
        mRgroupName = (RelativeLayout) findViewById(R.id.rl0);
        mTvGroupName1 = (TextView) findViewById(R.id.tv_name);
        mBtnEditInfo = (Button) findViewById(R.id.btn_edit_info);
        mTvGroupNames = (TextView) findViewById(R.id.tv_group_names);
        mIvRight1 = (ImageView) findViewById(R.id.iv_right1);
        mIvRight2 = (ImageView) findViewById(R.id.iv_right2);
        mIvRight3 = (ImageView) findViewById(R.id.iv_right3);
        mRl1 = (RelativeLayout) findViewById(R.id.rl1);
        mRl12 = (RelativeLayout) findViewById(R.id.rl2);
        mRl3 = (RelativeLayout) findViewById(R.id.rl3);
        // Shows the name from the Intent straight away; no later code in this class changes this
        // label.
        mTvGroupName.setText(mName);

        // 显示等待的Dialog
        showProgressDialog(ResourceUtils.getString(R.string.text_loading));
        // 获取群成员列表
        mPresenter.getGroupMemberList(mIdentify, mList);
    }
    @Override
    protected void onResume() {
        // When the static LiveConstants.EDIT_SUCC flag is true, this reloads the members under a
        // dialog and marks the load as a reload.
        super.onResume();
        //更新成功时
        if (LiveConstants.EDIT_SUCC){
            showProgressDialog(ResourceUtils.getString(R.string.text_loading));
            // Marks this as a reload so both callbacks skip redrawing the grid.
            upDataTag=1;
            mPresenter.getGroupMemberList(mIdentify, mList);
            // Cleared after the request is sent, so later resumes do not reload again unless the
            // flag is set once more.
            LiveConstants.EDIT_SUCC=false;
        }

    }
    /**
     * Member-list callback. On success it redraws the grid, but only on the first load while
     * upDataTag is -1. On failure it shows the error text. The loading dialog is dismissed in both
     * cases.
     */
    @Override
    public void onGetGroupMemberResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            if (upDataTag==-1){
                mAdapter.notifyDataSetChanged();
            }

        } else {
            toast(errorMsg);
        }

        dismissProgressDialog();
    }

    /**
     * Group-detail callback. It dismisses the dialog first and, on success, rebinds the
     * all-members link to this groupMemberInfo. It then fills the info area by getType(): 1 reads
     * getClass_info(), 2 reads getSquad_info(), 3 hides the info block, and any other value leaves
     * the views unchanged. On failure only the error is shown.
     */
    @Override
    public void onGetGroupMemberInfoResult(boolean isSuccess, final GroupMemberInfo groupMemberInfo, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            // The listener captures this result, so each successful load replaces it and the
            // member screen gets the list from the latest success; no listener is attached here
            // before the first success.
            mTvAllMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires getUser_list() to return an ArrayList at runtime; any
                    // other List type would throw ClassCastException on tap.
                    launcherToGroupMemberActivity((ArrayList<GroupMemberInfo.UserListBean>) groupMemberInfo.getUser_list(),groupMemberInfo.getType());
                }
            });
            if (upDataTag==-1){
                mAdapter.notifyDataSetChanged();
            }
            switch (groupMemberInfo.getType()){
                case 1:
                    mLlInfo.setVisibility(View.VISIBLE);
                    mTvIntegral.setText(ResourceUtils.getString(R.string.text_introduce_s,groupMemberInfo.getClass_info().getIntro()));
                    mTvMission.setText(ResourceUtils.getString(R.string.text_mission_s,groupMemberInfo.getClass_info().getMission()));
                    mTvSlogan.setText(ResourceUtils.getString(R.string.text_slogan_s,groupMemberInfo.getClass_info().getSlogan()));
                    mTvGroupNames.setText("班级名称");
                    // Only a leader (getIs_leader() == 1) gets the visible edit button; any other
                    // value hides it.
                    if (groupMemberInfo.getIs_leader()==1){
                        mBtnEditInfo.setVisibility(View.VISIBLE);
                        mBtnEditInfo.setText("编辑班级资料");
                        mBtnEditInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GroupProfileActivity.this, EditorClassInfoActivity.class);
                                intent.putExtra("edit",11);
                                // The class info object itself goes in as an extra, so its type
                                // must be one that putExtra accepts, such as Serializable or
                                // Parcelable.
                                intent.putExtra("EDIT_CLASS",groupMemberInfo.getClass_info());
                                startActivity(intent);
                            }
                        });
                    }else {
                        mBtnEditInfo.setVisibility(View.GONE);
                        //非管理员，隐藏
                    }
                    break;
                case 2:
                    mLlInfo.setVisibility(View.VISIBLE);
                    mTvGroupNames.setText("小组名称");

                    mTvIntegral.setText(ResourceUtils.getString(R.string.text_introduce_s,groupMemberInfo.getSquad_info().getIntro()));
                    mTvMission.setText(ResourceUtils.getString(R.string.text_mission_s,groupMemberInfo.getSquad_info().getMission()));
                    mTvSlogan.setText(ResourceUtils.getString(R.string.text_slogan_s,groupMemberInfo.getSquad_info().getSlogan()));
                    // Squad leaders get per-field editing instead of the button: the button stays
                    // hidden, arrow icons appear, and four rows become tappable.
                    if (groupMemberInfo.getIs_leader()==1){
                        mBtnEditInfo.setVisibility(View.GONE);
                        mBtnEditInfo.setText("编辑小组资料");
                        mIvRight1.setVisibility(View.VISIBLE);
                        mIvRight2.setVisibility(View.VISIBLE);
                        mIvRight3.setVisibility(View.VISIBLE);
                        mRgroupName.setVisibility(View.VISIBLE);
                        mRegroupName.setVisibility(View.GONE);
                        // Fills the rename row with the squad name through a formatted string
                        // resource.
                        mTvGroupName1.setText(ResourceUtils.getString(R.string.text_group_name_s,groupMemberInfo.getSquad_info().getSquad_name()));
                        // Each of the four rows opens EditInfoActivity with the squad id and a
                        // different value under the "0" key. Three of the rows use request code
                        // 100, while mRl3 starts the screen without asking for a result.
                        mRl1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GroupProfileActivity.this, EditInfoActivity.class);
                                intent.putExtra("ID", groupMemberInfo.getSquad_info().getId());
                                intent.putExtra("0","3");
                                startActivityForResult(intent,100);
                            }
                        });
                        mRl12.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(GroupProfileActivity.this, EditInfoActivity.class);
                                intent.putExtra("ID", groupMemberInfo.getSquad_info().getId());
                                intent.putExtra("0","2");
                                startActivityForResult(intent,100);
                            }
                        });
                        mRl3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupProfileActivity.this, EditInfoActivity.class);
                                intent.putExtra("ID", groupMemberInfo.getSquad_info().getId());
                                intent.putExtra("0","1");
                                startActivity(intent);
                            }});
                        mRgroupName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupProfileActivity.this, EditInfoActivity.class);
                                intent.putExtra("ID", groupMemberInfo.getSquad_info().getId());
                                intent.putExtra("0","4");
                                startActivityForResult(intent,100);
                            }});
                    }else {
                        mBtnEditInfo.setVisibility(View.GONE);
                        //非管理员，隐藏编辑板块
                    }
                    break;
                case 3:
                    // Plain group chats show only the name label and hide the intro, mission and
                    // slogan block.
                    mTvGroupNames.setText("群聊名称");
                    mLlInfo.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        } else {
            toast(errorMsg);
        }

    }

    /**
     * Opens the full member list, passing the users as a parcelable list together with the group
     * type from the same result.
     */
    private void launcherToGroupMemberActivity(ArrayList<GroupMemberInfo.UserListBean> list,int type) {
        Intent intent = new Intent(GroupProfileActivity.this, GroupMemberActivity.class);
        intent.putParcelableArrayListExtra("GROUPMEMBER", list);
        intent.putExtra("GROUPMEMBER_TYPE",type);
        startActivity(intent);
    }

    private void launcherToFriendProfileActivity(String identify) {
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("identify", identify);
        startActivity(intent);
    }

    /**
     * Title bar: the left arrow finishes this screen, and the right button has no action.
     */
    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }

    private class MyOnGroupProfileClickListener implements GroupProfileAdapter.OnGroupProfileClickListener {

        @Override
        public void onGroupProfileItemClick(View view, int position) {
        }

    }
}

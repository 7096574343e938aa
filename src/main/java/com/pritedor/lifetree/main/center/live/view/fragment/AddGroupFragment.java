/*
 * Lists a class's squads in an expandable list with pull to refresh and a join button per squad,
 * and lets users whose role_4 is "1" create a new squad. Creating starts at a NewSquadDialog. Its
 * select-leader callback opens SquadMemberActivity for a result. onActivityResult stores the
 * chosen member in mSquadMember and shows the same dialog again with that member's avatar and
 * name. The dialog's create callback goes to createSquad, which checks the leader and the name
 * before calling the presenter. mList is shared by the adapter and the presenter, and each
 * successful load or creation ends in notifyDataSetChanged or a fresh load.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.ClassSquadELVAdapter;
import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.dialog.NewSquadDialog;
import com.pritedor.lifetree.main.center.live.presenter.impl.AddGroupPresenter;
import com.pritedor.lifetree.main.center.live.view.IAddGroupView;
import com.pritedor.lifetree.main.center.live.view.activity.SquadMemberActivity;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class AddGroupFragment extends BaseMvpFragment<IAddGroupView, AddGroupPresenter> implements IAddGroupView, SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    private static final String TAG = "AddGroupFragment";
    /**
     * onActivityResult matches this code to recognise the leader picked in SquadMemberActivity.
     */
    private static final int REQUEST_CODE_SELECT_LEADER = 10002;
    private SwipeRefreshLayout mRefreshLayout;
    private RelativeLayout mRlEmpty;
    private List<ClassSquadBean> mList = new ArrayList<>();
    private ClassSquadELVAdapter mAdapter;
    private NewSquadDialog mNewSquadDialog;
    private ExpandableListView mElvClassSquad;
    private TextView mTvNewGroup;
    /**
     * Leader for the squad being created; null means none has been chosen yet, and createSquad
     * refuses to proceed.
     */
    private SquadMemberBean mSquadMember;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_add_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvNewGroup = (TextView) view.findViewById(R.id.tv_new_group);
        mTvNewGroup.setOnClickListener(this);
        mRlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(this);
        mElvClassSquad = (ExpandableListView) view.findViewById(R.id.elv_class_squad);
        mAdapter = new ClassSquadELVAdapter(mContext, mList);
        mAdapter.setClickListener(new MyOnItemJoinBtnClickListener());
        mElvClassSquad.setAdapter(mAdapter);
        // Only the exact value "1" shows the new-group entry; any other value hides it.
        if (ProfileSpUtils.getInstance().getUserProfie().getRole_4().equals("1")) {
            mTvNewGroup.setVisibility(View.VISIBLE);
        }else {
            mTvNewGroup.setVisibility(View.GONE);
        }
        mPresenter.getClassSquad(mList);
    }

    @Override
    protected AddGroupPresenter createPresenter() {
        return new AddGroupPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Reloads into the same list; getSquadResult stops the refresh spinner afterwards.
        mPresenter.getClassSquad(mList);
    }

    @Override
    public void getSquadResult(boolean isSuccess, String errorMsg) {
        if (isSuccess){
            // The empty view is updated only on success, so a failed load keeps the previous list
            // and empty state.
            if (mList.size() == 0) {
                mRlEmpty.setVisibility(View.VISIBLE);
            } else {
                mRlEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }
        // The spinner is stopped whether the load succeeded or failed.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void joinSquadResult(boolean isSuccess, String errorMsg) {
        if (isSuccess){
            toast(R.string.text_comfrim_success);
        }else {
            toast(errorMsg);
        }
        // Closes the dialog that the join listener opened before calling the presenter.
        dismissProgressDialog();
    }

    @Override
    public void newSquadResult(boolean isSuccess, String errorMsg) {
        if (isSuccess){
            toast("新建小组成功");
            hideKB();
            // Reloads the list so the new squad appears. mSquadMember is cleared, so the next
            // dialog needs a leader to be chosen again.
            mSquadMember = null;
            mPresenter.getClassSquad(mList);
        }else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_new_group:
                // Two empty strings take the fresh-dialog path, which drops any earlier leader.
                showNewSquadDialog("","");
                break;
        }
    }

    /**
     * Empty image and name mean a fresh start, so the chosen leader is cleared and a new dialog
     * replaces any earlier one. Any other arguments reuse the existing dialog to show the chosen
     * leader, and a dialog is created only if none exists yet.
     */
    private void showNewSquadDialog(String img,String name) {
        if (img.equals("") && name.equals("")) {
            mSquadMember = null;
            mNewSquadDialog = new NewSquadDialog(mContext);
            mNewSquadDialog.setOnNewSquadDialogListener(new NewSquadDialog.OnNewSquadDialogListener() {
                @Override
                public void selectSquadLeader() {
                    launcherToSquadMemberActivity();
                }

                @Override
                public void newSquad(String squadName) {
                    createSquad(squadName);
                    Log.e(TAG, "newSquad: " + squadName);
                }
            });
        }
        // After the fresh path the dialog already exists, so this only runs when a leader result
        // arrives and no dialog was made yet. For example, tapping new group calls ("", "") and
        // creates a dialog; picking a member with image "a.png" then calls ("a.png", name), which
        // reuses that dialog.
        if (mNewSquadDialog == null) {
            mNewSquadDialog = new NewSquadDialog(mContext);
            mNewSquadDialog.setOnNewSquadDialogListener(new NewSquadDialog.OnNewSquadDialogListener() {
                @Override
                public void selectSquadLeader() {
                    launcherToSquadMemberActivity();
                }

                @Override
                public void newSquad(String squadName) {
                    createSquad(squadName);
                    Log.e(TAG, "newSquad: " + squadName);
                }
            });
        }
        // On the fresh path the dialog is given empty avatar and name.
        mNewSquadDialog.setSquadLeaderAvatar(img, name);
        mNewSquadDialog.show();
    }

    private void createSquad(String squadName) {
        // The leader is checked first, so with no leader and an empty name only the leader prompt
        // is shown.
        if (mSquadMember == null) {
            toast("请选择一个成员当组长");
        } else if (TextUtils.isEmpty(squadName)) {
            toast("小组名称不能为空");
        }else {
            // The progress dialog opened next is closed in newSquadResult.
            mPresenter.newSquad(mSquadMember.getId(), squadName);
            showProgressDialog(ResourceUtils.getString(R.string.text_doing));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked; leaving SquadMemberActivity
        // without tapping a row returns no Intent, so nothing changes.
        if (requestCode == REQUEST_CODE_SELECT_LEADER && data != null) {
            SquadMemberBean squadMember = (SquadMemberBean) data.getSerializableExtra(SquadMemberActivity.KEY_SELECT_LEADER);
            mSquadMember = squadMember;
            Log.d(TAG, "squadMember: " + squadMember);
            // Substituting "11" for an empty image means this call never passes two empty strings,
            // which would clear the mSquadMember set just above and open a fresh dialog.
            if (TextUtils.isEmpty(squadMember.getImg())){
                showNewSquadDialog("11", squadMember.getNick_name());
            }else {
                showNewSquadDialog(squadMember.getImg(), squadMember.getNick_name());
            }
        }
    }


    private void launcherToSquadMemberActivity(){
        // The class id comes from the stored profile. TYPE_CLASS with ACTION_SELECT_MEMBER makes
        // SquadMemberActivity load the class list and return the tapped member instead of opening
        // a profile.
        String classId = ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id();
        Intent intent = new Intent(mContext,SquadMemberActivity.class);
        intent.putExtra(SquadMemberActivity.KEY_ID,classId);
        intent.putExtra(SquadMemberActivity.KEY_TYPE,SquadMemberActivity.TYPE_CLASS);
        intent.putExtra(SquadMemberActivity.KEY_ACTION,SquadMemberActivity.ACTION_SELECT_MEMBER);
        startActivityForResult(intent,REQUEST_CODE_SELECT_LEADER);
    }

    private class MyOnItemJoinBtnClickListener implements ClassSquadELVAdapter.OnItemJoinBtnClickListener{

        @Override
        public void join(View view, int position) {
            // The adapter's position is used directly as an index into mList, the list the adapter
            // was built on.
            String id = mList.get(position).getId();
            showProgressDialog(getString(R.string.text_apply_comfirming));
            mPresenter.joinSquad(id);
        }
    }
}

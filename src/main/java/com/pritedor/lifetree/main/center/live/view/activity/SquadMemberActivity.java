/*
 * Shows the members of one squad or one class in a list, with a search box and a letter bar for
 * jumping through the rows. The intent extras choose three things: which list to load (squad or
 * class), the id to load it for, and what a row tap does. In the default action a tap opens the
 * member's profile. In the select-member action the tapped member goes back to the caller and the
 * screen closes. mList is handed to the presenter, and its callbacks refresh the adapter, which
 * was built on that same list. Every callback closes the progress dialog that initView opens.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.adapter.SquadMemberAdapter;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.presenter.impl.SquadMemberPresenter;
import com.pritedor.lifetree.main.center.live.view.ISquadMemberActivityView;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.alrarix.widget.LetterBar;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SquadMemberActivity extends BaseMvpActivity<ISquadMemberActivityView, SquadMemberPresenter> implements ISquadMemberActivityView, LetterBar.onLetterSelectedListener {
    /**
     * Used only as the tag for log output.
     */
    private static final String TAG = "GroupMemberActivity";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_ID = "id";
    /**
     * Extra under which the tapped member is returned in ACTION_SELECT_MEMBER mode;
     * AddGroupFragment reads it back from the result Intent.
     */
    public static final String KEY_SELECT_LEADER = "data";
    public static final int TYPE_SQUAD = 1;
    public static final int TYPE_CLASS = 2;
    public static final int ACTION_DEFAULT = 1;
    public static final int ACTION_SELECT_MEMBER = 2;
    private ListView mLvGroupMember;
    private SquadMemberAdapter mAdapter;
    private LetterBar mLetterBar;
    /**
     * Holds every loaded member, while the adapter may be showing a filtered copy made by the
     * search box.
     */
    private List<SquadMemberBean> mList = new ArrayList<>();
    /**
     * Shown only while the search text is empty.
     */
    private ImageView mMIv;
    private int mType;
    private String mId;
    private int mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        initStyle();
        // Must run before initView, which picks the presenter call from mType and passes mId.
        initParams();
        initView();
    }

    private void initParams() {
        mId = getIntent().getStringExtra(KEY_ID);
        // Missing extras fall back to ACTION_DEFAULT and TYPE_SQUAD, while a missing id leaves mId
        // null.
        mAction = getIntent().getIntExtra(KEY_ACTION, ACTION_DEFAULT);
        mType = getIntent().getIntExtra(KEY_TYPE,TYPE_SQUAD);
    }

    @Override
    protected SquadMemberPresenter createPresenter() {
        return new SquadMemberPresenter(this);
    }

    private void initStyle(){
        initStyle(false);
        // Window.setStatusBarColor exists only from API level 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));

    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, "成员", true, false, mDefaultTitleBarClickListener);
        mMIv = (ImageView) findViewById(R.id.iv);
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);
        mAdapter = new SquadMemberAdapter(this, mList);

        mLvGroupMember = (ListView) findViewById(R.id.lv_group_member);
        mLvGroupMember.setAdapter(mAdapter);
        mLvGroupMember.setOnItemClickListener(new MyOnItemClickListener());
        mLetterBar = (LetterBar) findViewById(R.id.letter_bar);
        mLetterBar.setOnLetterSelectedListener(this);
        mLetterBar.setTextView((TextView) findViewById(R.id.tv_index));
        // Closed by whichever callback the presenter makes: getSquadUsersResult, setEmptyView or
        // close.
        showProgressDialog("获取中....");
        // Any type other than TYPE_SQUAD, not only TYPE_CLASS, loads the class list.
        if (mType == TYPE_SQUAD) {
            mPresenter.getSquadMemberList(mId, mList);
        } else {
            mPresenter.getClassMemberList(mId, mList);
        }

        EditText mEtSeach = (EditText) findViewById(R.id.et_seach);
        hintKb();
        mEtSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e(TAG, "onTextChanged" + s);
                // Typing any character hides the icon, and clearing the box shows it again.
                if (s.length() <= 0) {
                    mMIv.setVisibility(View.VISIBLE);
                } else {
                    mMIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e(TAG, "afterTextChanged" + s);
                // Keeps only the members whose nickname equals the whole search text; an empty text
                // keeps every member. The result goes to the adapter as a new list, so mList keeps
                // every member.
                ArrayList<SquadMemberBean> groupMemberBeen = new ArrayList<>();
                for (int index = 0; index < mList.size(); index++) {
                    SquadMemberBean squadMemberBean = mList.get(index);
                    if (s.length() == 0 || squadMemberBean.getNick_name().equals(s.toString())) {
                        groupMemberBeen.add(squadMemberBean);
                    }
                }
                mAdapter.setNewListData(groupMemberBeen);
            }
        });
    }

    @Override
    public void onLetterSelected(String letter) {
        //根据字母获取列表位置
        for (int position = 0; position < mLvGroupMember.getCount(); position++) {
            if (letter.equals(((SquadMemberBean) mLvGroupMember.getItemAtPosition(position)).getIndex())) {
                mLvGroupMember.setSelection(position);//设置listView选中指定的位置
                break;
            }
        }
    }

    @Override
    public void getSquadUsersResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            // 设置群角色
            if (mType == TYPE_SQUAD && mAction == ACTION_DEFAULT){
                mAdapter.setGoupRoleName(10);
            }else if (mType == TYPE_CLASS){
                // The profile's group id is compared with mId to decide whether the class being
                // shown is the user's own group.
                String im_group_id = ProfileSpUtils.getInstance().getUserProfie().getIm_group_id();
                if (im_group_id.equals(mId)) {
                    mAdapter.setGoupRoleName(11);
                }
            }
            mAdapter.notifyDataSetInvalidated();
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void setEmptyView() {
        dismissProgressDialog();
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void close() {
        dismissProgressDialog();
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row member is read through the parent adapter, so a filtered list still maps the
            // tap to the right member.
            if (mAction == ACTION_DEFAULT) {
                // The row's member comes from the adapter, which holds the search result.
                String identify = ((SquadMemberBean) parent.getItemAtPosition(position)).getIm_identifier();
                Intent intent = new Intent(SquadMemberActivity.this,FriendProfileActivity.class);
                intent.putExtra("identify",identify);
                startActivity(intent);
            }else {
                SquadMemberBean squadMemberBean = (SquadMemberBean) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra(KEY_SELECT_LEADER,squadMemberBean);
                // AddGroupFragment ignores the result code and acts only when the returned Intent
                // is present.
                setResult(0,intent);
                finish();
            }

        }
    }
}

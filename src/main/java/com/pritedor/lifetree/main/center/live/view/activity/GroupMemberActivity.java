/*
 * Shows the member list handed over in the intent, titled by a type code, with an index letter
 * bar, a nickname search box and taps that open a member's profile. The presenter receives mList
 * through setParams before the fetch, and on success onGetMemberListResult displays mList.
 * mShowList is reassigned whenever this class hands the adapter mList or a search result, so
 * letter jumps and taps index that same list.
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
import com.pritedor.lifetree.main.center.live.adapter.GroupMemberAdapter;
import com.pritedor.lifetree.main.center.live.presenter.impl.GroupMemberPresenter;
import com.pritedor.lifetree.main.center.live.view.IGroupMemberView;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.community.view.activity.FriendProfileActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.TitleBar;
import com.alrarix.widget.LetterBar;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;

public class GroupMemberActivity extends BaseMvpActivity<IGroupMemberView, GroupMemberPresenter>
    implements IGroupMemberView, LetterBar.onLetterSelectedListener {
  private static final String TAG = "GroupMemberActivity";
  public static final String KEY_IDENTIFY = "group_identify";

  private TitleBar mTitleBar;
  private ListView mLvGroupMember;
  private GroupMemberAdapter mAdapter;
  /**
   * Full member list; it is given to the presenter in setParams and is the source each search
   * filters.
   */
  private ArrayList<GroupMemberInfo.UserListBean> mList = new ArrayList<>();
  private LetterBar mLetterBar;
  private ImageView mIv;
  private EditText mEtSeach;
  /**
   * Members from the "GROUPMEMBER" extra, used as the adapter's first data and passed to
   * getGroupMemberList; null if the extra is missing.
   */
  private ArrayList<GroupMemberInfo.UserListBean> mList1;
  private ArrayList<GroupMemberInfo.UserListBean> mShowList = mList;

  /**
   * Read from "GROUPMEMBER_TYPE"; 1 and 2 pick the class and group titles, and any other value,
   * including the -1 default, picks the general group title.
   */
  private int mGroupmember_type;//限制条件的类型 1:班级 2:小组

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_member);
    initStyle();
    //接受参数
    initParams();

    // initParams has to run first, because initView reads the type and the intent list.
    initView();
  }

  private void initParams() {
    Intent intent = getIntent();
    mGroupmember_type = intent.getIntExtra("GROUPMEMBER_TYPE", -1);
    mList1 = intent.getParcelableArrayListExtra("GROUPMEMBER");
  }

  @Override protected GroupMemberPresenter createPresenter() {
    return new GroupMemberPresenter(this);
  }

  /**
   * setStatusBarColor exists only from API 21, so older devices keep their default status bar
   * colour.
   */
  private void initStyle() {
    initStyle(false);
    //修改状态栏颜色
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
    }
  }

  private void initView() {
    mTitleBar = setTitleBar(R.id.title_bar, getString(R.string.text_title_group_member), true,
        false, mDefaultTitleBarClickListener);
    if (mGroupmember_type == 1) {
      mTitleBar.setTitle("班级成员");
    } else if (mGroupmember_type == 2) {
      mTitleBar.setTitle("小组成员");
    } else {
      mTitleBar.setTitle("群成员");
    }
    mTitleBar.setTitleBg(R.color.colorLightBlack);
    mTitleBar.setTitleColor(R.color.colorWhite);
    mTitleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

    //设置显示数据
    mAdapter = new GroupMemberAdapter(this, mList1, mGroupmember_type);
    mLvGroupMember = (ListView) findViewById(R.id.lv_group_member);
    mLvGroupMember.setAdapter(mAdapter);
    // 设置条目点击事件
    mLvGroupMember.setOnItemClickListener(new MyOnItemClickListener());
    // 防止穿透
    findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    mLetterBar = (LetterBar) findViewById(R.id.letter_bar);
    // 设置监听
    mLetterBar.setOnLetterSelectedListener(this);
    // 设置中间显示的textview
    TextView textview = (TextView) findViewById(R.id.tv_index);
    mLetterBar.setTextView(textview);

    mIv = (ImageView) findViewById(R.id.iv);
    ((GroupMemberPresenter) mPresenter).setParams(mList);
    ((GroupMemberPresenter) mPresenter).getGroupMemberList(mList1);

    mEtSeach = (EditText) findViewById(R.id.et_seach);
    mEtSeach.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.e(TAG, "onTextChanged" + s);
        // The image shows only while the box is empty and hides as soon as any text is typed.
        if (s.length() <= 0) {
          mIv.setVisibility(View.VISIBLE);
        } else {
          mIv.setVisibility(View.GONE);
        }
      }

      // Matching is an exact, case-sensitive equals on the whole nickname, so "Li" does not match
      // "Lily". An empty query shows the full member list again.
      @Override public void afterTextChanged(Editable s) {
        LogUtils.e(TAG, "afterTextChanged" + s);
        if (s.length() == 0) {
          mShowList = mList;
          mAdapter.setNewData(mList);
          return;
        }

        // Each change filters mList again rather than the current result, so deleting characters
        // can widen the match.
        ArrayList<GroupMemberInfo.UserListBean> groupMemberBeen = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
          GroupMemberInfo.UserListBean userListBean = mList.get(i);
          if (userListBean.getNick_name().equals(s.toString())) {
            groupMemberBeen.add(userListBean);
          }
        }
        mShowList = groupMemberBeen;
        mAdapter.setNewListData(groupMemberBeen);
      }
    });
  }

  @Override public void onGetMemberListResult(boolean isSuccess, String errorMs) {
    if (isSuccess) {
      // On failure the adapter keeps what it showed before (at first the intent list), and only a
      // toast appears.
      mShowList = mList;
      mAdapter.setNewData(mList);
    } else {
      toast(errorMs);
    }
  }

  /**
   * Jumps to the first member whose index equals the letter; with no match the list stays where it
   * is. This needs the shown list grouped by index.
   */
  @Override public void onLetterSelected(String letter) {
    // E.g. indexes A, A, C, C with letter "C" select position 2; letter "B" finds nothing.
    for (int i = 0; i < mShowList.size(); i++) {
      if (letter.equals(mShowList.get(i).getIndex())) {
        // 让ListView的第i个条目显示出来
        mLvGroupMember.setSelection(i);
        break;
      }
    }
  }

  // 列表条目点击事件的监听器
  private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The identifier is read from the shown list at the clicked position and passed as "identify".
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position indexes mShowList, which this class reassigns together with each adapter
      // update.
      String identify = mShowList.get(position).getIm_identifier();
      Intent intent = new Intent(GroupMemberActivity.this, FriendProfileActivity.class);
      intent.putExtra("identify", identify);
      startActivity(intent);
    }
  }
}

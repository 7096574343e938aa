/*
 * Search screen for joining groups. The typed keyword goes to GroupSearchPresenter, and its
 * CommunitySearchBean result fills a two-section expandable list in which section 0 holds friends
 * and the other section holds groups. Tapping a friend opens a one-to-one chat. Tapping a group
 * asks the presenter to join, and once addGroupResult reports success it opens that group's chat.
 * The search field carries a transition name so a shared-element animation can land on it.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.SearchGroupExpandableAdapter;
import com.pritedor.lifetree.main.community.bean.CommunitySearchBean;
import com.pritedor.lifetree.main.community.view.IGroupSearchView;
import com.pritedor.lifetree.main.community.view.presenter.impl.GroupSearchPresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.tencent.TIMConversationType;

/**
 * 加群页面
 */
public class GroupSearchActivity extends BaseMvpActivity<IGroupSearchView, GroupSearchPresenter> implements View.OnClickListener, IGroupSearchView {

    private static final String TAG = "GroupSearchActivity";

    private EditText mEtSearch;
    private ExpandableListView mElvSearchList;

    private SearchGroupExpandableAdapter mAdapter;

    /**
     * Transition name set on the search field; a launching screen must use the same string on its
     * own view for the shared-element animation to connect.
     */
    public static final String SHARE_ELEMENT_NAME = "view_animator_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ContentView
        setContentView(R.layout.activity_group_search);
        initStyle(true);
        // 加载View
        initView();
    }

    @Override
    protected GroupSearchPresenter createPresenter() {
        return new GroupSearchPresenter(this);
    }

    private void initView() {
        //titleBar
        TitleBar titleBar = setTitleBar(R.id.title_bar, ResourceUtils.getString(R.string.text_search), true, false, new MyOnTitleBarClickListener());
        titleBar.showBottomLine(false);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new MyOnEditorActionListener());

        ImageButton ibSearch = (ImageButton) findViewById(R.id.ib_search);
        ibSearch.setOnClickListener(this);

        mElvSearchList = (ExpandableListView) findViewById(R.id.elv_search);
        // Header clicks are consumed, so the sections stay in the expanded state set after each
        // search.
        mElvSearchList.setOnGroupClickListener(new MyOnGroupClickListener());
        mElvSearchList.setOnChildClickListener(new MyOnChildClickListener());
        // 加载Adapter
        mAdapter = new SearchGroupExpandableAdapter(this);
        mElvSearchList.setAdapter(mAdapter);

        ViewCompat.setTransitionName(mEtSearch, SHARE_ELEMENT_NAME);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_search) {
            search();
        }
    }

    /**
     * Both the search button and the keyboard search action lead here; an empty field is sent as
     * an empty keyword after trim.
     */
    private void search() {
        // 显示等待对话框
        showProgressDialog("搜索中....");
        String keyword = mEtSearch.getText().toString().trim();
        mPresenter.search(keyword);
    }

    @Override
    public void searchResult(boolean isSuccess, CommunitySearchBean communitySearch, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            // After the adapter takes the new result, the first two sections (friends, then
            // groups) are expanded.
            mAdapter.myNotify(communitySearch);
            // expand ExpandableListView
            for (int i = 0; i < 2; i++) {
                mElvSearchList.expandGroup(i);
            }
        } else {
            toast(errorMsg);
        }

    }

    /**
     * Join callback: on success it goes straight to the group chat using the id the presenter
     * returned, and the dialog shown at the tap is closed either way.
     */
    @Override
    public void addGroupResult(boolean isSuccess, String groupIdentify, String errorMsg) {
        if (isSuccess) {//申请加群成功
            launcherToChatActivity(groupIdentify, TIMConversationType.Group);
        } else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }

    private void launcherToChatActivity(String identify, TIMConversationType type) {
        Log.d(TAG, "identify: " + identify);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("indentify", identify);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    //ExpandableListView的点击事件处理类
    private class MyOnChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // The child's type depends on its section: section 0 is cast to FriendListBean and
            // every other section to GroupListBean, so the adapter must keep that order or the
            // cast throws.
            Object data = mAdapter.getChild(groupPosition, childPosition);
            if (groupPosition == 0) {
                CommunitySearchBean.FriendListBean friend = (CommunitySearchBean.FriendListBean) data;
                launcherToChatActivity(friend.getIm_identifier(), TIMConversationType.C2C);
            } else {
                CommunitySearchBean.GroupListBean group = (CommunitySearchBean.GroupListBean) data;
                //点击搜索出的群组，申请加入
                mPresenter.addGroup(group.getId(), group.getIm_group_id());
                // The dialog is shown after the join request is issued; addGroupResult closes it.
                showProgressDialog(ResourceUtils.getString(R.string.text_doing));
            }
            // Returning false leaves the click unconsumed.
            return false;
        }
    }

    private class MyOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the click, so tapping a header never collapses or expands
            // it.
            return true;
        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action triggers a search; returning false lets the editor
            // still run its default handling for the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
            }
            return false;
        }
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {

        @Override
        public void onLeftButtonClick(View view) {
            // The back arrow behaves like the system back key.
            onBackPressed();
        }

        @Override
        public void onRightButtonClick(View view) {

        }

    }
}

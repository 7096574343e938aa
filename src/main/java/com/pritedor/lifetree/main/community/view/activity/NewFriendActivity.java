/*
 * Shows incoming friend requests in a pull-to-refresh list, lets the user accept one, and filters
 * the list by a keyword. mList is the list the adapter displays and is also handed to the
 * presenter for loading and searching. The rows shown after each result callback are whatever the
 * presenter leaves in that shared list. After a successful load, the rows are copied into
 * mDefaultList, which is the unfiltered base that every keyword search is given. Accepting a
 * request calls the presenter, and on success triggers a full reload. The refresh spinner is
 * turned on before a request and turned off in the result callbacks.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.NewFriendMsgAdapter;
import com.pritedor.lifetree.main.community.bean.NewFriendMsgBean;
import com.pritedor.lifetree.main.community.view.INewFriendView;
import com.pritedor.lifetree.main.community.view.presenter.impl.NewFriendPresenter;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.RLListPager;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseMvpActivity<INewFriendView, NewFriendPresenter>
        implements INewFriendView, View.OnClickListener {

    private static final String TAG = "NewFriendActivity";

    private ImageButton mIbSearch;
    /**
     * 刷新和加载更多列表
     */
    private RLListPager mRlpNewFriend;
    /**
     * The adapter is built on this same reference in initView, so it must be changed in place and
     * never reassigned, or the adapter would keep showing the old rows.
     */
    private List<NewFriendMsgBean> mList = new ArrayList<>();
    /**
     * 搜索关键字
     */
    private EditText mEtSearch;
    /**
     * 默认列表，用替换mList
     */
    private List<NewFriendMsgBean> mDefaultList = new ArrayList<>();
    private NewFriendMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        initStyle(true);
        initView();
    }

    @Override
    protected NewFriendPresenter createPresenter() {
        return new NewFriendPresenter(this);
    }

    private void initView() {
        //设置标题
        TitleBar titleBar = setTitleBar(R.id.title_bar, "新的朋友", true,
                false, true, new MyOnTitleBarAllClickListener());
        titleBar.setTvRightText("添加朋友");
        titleBar.setTvRightTextColor(R.color.colorBlack);
        titleBar.showBottomLine(false);
        //搜索框
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new MyOnEditorActionListener());
        mEtSearch.addTextChangedListener(new MyTextWatcher());
        //搜索按钮
        mIbSearch = (ImageButton) findViewById(R.id.ib_search);
        mIbSearch.setOnClickListener(this);

        mRlpNewFriend = (RLListPager) findViewById(R.id.rlp_new_friend);
        mAdapter = new NewFriendMsgAdapter(this, mList);
        mAdapter.setOnNewFriendApplyButClickListener(new MyOnNewFriendApplyButClickListener());
        mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpNewFriend.setAdapter(mAdapter);
        mRlpNewFriend.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        // The spinner is shown before the first load starts. onGetNewFriendMsgResult turns it off
        // whether the load succeeds or fails.
        mRlpNewFriend.setRefresh(true);
        mPresenter.getNewFriendMsg(mList);
    }

    @Override
    public void onGetNewFriendMsgResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
            // After a successful load, the loaded rows become the search base so later keyword
            // filtering has the full set to work from.
            mDefaultList.clear();
            mDefaultList.addAll(mList);
        } else {
            toast(errorMsg);
        }
        mRlpNewFriend.setRefresh(false);
        dismissProgressDialog();
    }

    @Override
    public void newFriendMsgProcessResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            mPresenter.getNewFriendMsg(mList);
        } else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }

    @Override
    public void searchResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            mAdapter.notifyDataSetChanged();
        } else {
            toast(errorMsg);
        }
        mRlpNewFriend.setRefresh(false);
    }

    @Override
    public void onClick(View v) {
        search();
    }

    /**
     * Shared by the button and the keyboard search action. The keyword is trimmed, so "  ab "
     * filters as "ab". Filtering works from mDefaultList and writes the result into mList.
     */
    private void search() {
        mRlpNewFriend.setRefresh(true);
        String keyword = mEtSearch.getText().toString().trim();
        mPresenter.searchNewFriend(mList, mDefaultList, keyword);
    }

    private class MyOnTitleBarAllClickListener implements TitleBar.OnTitleBarAllClickListener {
        @Override
        public void onRightTextButtonClick(View view) {
            //添加朋友
            startActivity(SearchFriendActivity.class);
        }

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Filters on every edit, without showing the spinner. An emptied box passes "" to the
         * presenter just like any other keyword.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String keyword = mEtSearch.getText().toString().trim();
            mPresenter.searchNewFriend(mList, mDefaultList, keyword);
        }
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                NewFriendActivity.this.search();
            }
            // Returning false leaves the event unconsumed, so the platform's default handling of
            // the action still runs after the search.
            return false;
        }
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        @Override
        public void onRefresh() {
            mPresenter.getNewFriendMsg(mList);
        }

        @Override
        public void onLoadMore() {

        }
    }

    private class MyOnNewFriendApplyButClickListener implements NewFriendMsgAdapter.OnNewFriendApplyButClickListener {
        @Override
        public void onApplyClick(int position) {
            //同意好友
            NewFriendActivity.this.showProgressDialog(ResourceUtils.getString(
                    R.string.text_doing));
            // position indexes mList, which after a search holds the filtered rows the adapter
            // shows. The id therefore belongs to the row that was tapped.
            String rcdId = mList.get(position).getRcd_id();
            mPresenter.NewFriendMsgProcess(rcdId, true);
        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {

        }
    }
}

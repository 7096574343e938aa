/*
 * Searches for users by keyword with paged results, and opens a result's profile when it is
 * tapped. Typing copies the trimmed text into a tappable "search for" row, mTvSearchStr, and hides
 * that row when the text is empty. Tapping the row, the keyboard search action and pull-to-refresh
 * all run a first-page search, and load-more asks for the next page. Every request reads its
 * keyword from mTvSearchStr, not from the EditText. Results arrive in mList, which is shared with
 * the adapter and the presenter. onSearchResult then hides the row, toggles the empty-state panel
 * and tells the adapter whether more pages exist.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.SearchFriendAdapter;
import com.pritedor.lifetree.main.community.bean.SearchFriendBean;
import com.pritedor.lifetree.main.community.view.ISearchFriendView;
import com.pritedor.lifetree.main.community.view.presenter.impl.SearchFriendPresenter;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.RLListPager;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseMvpActivity<ISearchFriendView, SearchFriendPresenter>
        implements View.OnClickListener, ISearchFriendView {

    private static final String TAG = "SearchFriendActivity";

    private LinearLayout mLlSearch;
    private LinearLayout mLlNoFriend;
    private TextView mTvSearchStr;
    private EditText mEtSearch;
    private RLListPager mRlpSearchFriend;
    private SearchFriendAdapter mAdapter;
    /**
     * The adapter and the presenter both work on this reference, so it must be changed in place
     * and never reassigned.
     */
    private List<SearchFriendBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        initStyle();
        initView();
    }

    @Override
    protected SearchFriendPresenter createPresenter() {
        return new SearchFriendPresenter(this);
    }

    private void initStyle() {
        initStyle(false);
        // setStatusBarColor only exists from API 21, so older devices skip the colouring and keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorLightBlack));
        }
    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, "", true,
                false, mDefaultTitleBarClickListener);
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);

        //搜索框
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener(new MyOnEditorActionListener());
        mEtSearch.addTextChangedListener(new MyTextWatcher());
        mLlSearch = (LinearLayout) findViewById(R.id.ll_search);
        mLlSearch.setOnClickListener(this);
        mLlNoFriend = (LinearLayout) findViewById(R.id.ll_no_friend);
        mTvSearchStr = (TextView) findViewById(R.id.tv_search_str);
        mRlpSearchFriend = (RLListPager) findViewById(R.id.rlp_search_friend);
        mRlpSearchFriend.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        mAdapter = new SearchFriendAdapter(this, mList);
        mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpSearchFriend.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only ll_search is registered with this listener.
        switch (v.getId()) {
            case R.id.ll_search:
                search();
                break;
        }
    }

    private void search() {
        mRlpSearchFriend.setRefresh(true);
        // The keyword comes from mTvSearchStr, which the watcher updates only with non-empty text.
        // For example, type "ab" and then clear the box: a refresh or keyboard search still
        // searches "ab".
        String keyword = mTvSearchStr.getText().toString().trim();
        mPresenter.searchFriendRefresh(mList, keyword);
    }

    @Override
    public void onSearchResult(boolean isSuccess, boolean hasMore, String errorMsg) {
        mLlSearch.setVisibility(View.GONE);
        if (isSuccess) {
            if (mList.size() == 0) {
                mLlNoFriend.setVisibility(View.VISIBLE);
                mAdapter.myNotifyDataSetChanged(hasMore);
            } else {
                mLlNoFriend.setVisibility(View.GONE);
                mAdapter.myNotifyDataSetChanged(hasMore);
            }
        } else {
            toast(errorMsg);
            mLlNoFriend.setVisibility(View.VISIBLE);
        }
        mRlpSearchFriend.setRefresh(false);
    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SearchFriendActivity.this.search();
            }
            return false;
        }
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {
            // Pull-to-refresh reruns the first-page search with the current keyword.
            SearchFriendActivity.this.search();
        }

        @Override
        public void onLoadMore() {
            // Uses the same keyword as search(), so later pages continue the same query. Results
            // come back through onSearchResult.
            String keyword = mTvSearchStr.getText().toString().trim();
            mPresenter.searchFriendLoadMore(mList, keyword);
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // For input such as "   ", trimming gives "", so the row is hidden and mTvSearchStr
            // keeps its previous text.
            String str = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                mLlSearch.setVisibility(View.GONE);
            } else {
                mLlSearch.setVisibility(View.VISIBLE);
                mTvSearchStr.setText(str);
            }
        }
    }

    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            launcherToFriendProfileActivity(position);
        }
    }

    /**
     * position indexes mList as the adapter shows it. The target activity has to read the
     * identifier under the "identify" key.
     */
    private void launcherToFriendProfileActivity(int position) {
        SearchFriendBean friendBean = mList.get(position);
        String identifier = friendBean.getIm_identifier();
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("identify", identifier);
        startActivity(intent);
    }
}

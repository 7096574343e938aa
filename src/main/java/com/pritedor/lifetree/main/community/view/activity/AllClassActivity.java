/*
 * Shows every class in a list that pages and refreshes, and opens a group chat for the class
 * tapped. The presenter gets the same mList that backs the adapter and fills it in place. It then
 * calls getAllClassResult, which tells the adapter to redraw and stops the refresh indicator.
 * Pull-to-refresh and load-more both go through the presenter with that shared list. A tap reads
 * the class's group id from mList and starts ChatActivity for a group conversation.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.AllClassAdapter;
import com.pritedor.lifetree.main.community.bean.AllClassBean;
import com.pritedor.lifetree.main.community.view.IAllClassActivityView;
import com.pritedor.lifetree.main.community.view.presenter.impl.AllClassPresenter;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.RLListPager;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;

public class AllClassActivity extends BaseMvpActivity<IAllClassActivityView, AllClassPresenter> implements IAllClassActivityView {

    private RLListPager mRlpAllClass;
    private AllClassAdapter mAllClassAdapter;

    /**
     * This one instance is shared by the adapter and the presenter, which writes into it.
     * Assigning a new list to the field would break the link, and the adapter would keep drawing
     * the old one.
     */
    private List<AllClassBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class);
        initStyle(true);
        initView();
    }

    private void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_all_class), true, false, mDefaultTitleBarClickListener);

        mRlpAllClass = (RLListPager) findViewById(R.id.rlp_all_class);
        mRlpAllClass.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());

        mAllClassAdapter = new AllClassAdapter(this, mList);
        mAllClassAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpAllClass.setAdapter(mAllClassAdapter);
        // The indicator is turned on before the first load, and getAllClassResult turns it off
        // whether the load succeeded or not.
        mRlpAllClass.setRefresh(true);
        mPresenter.refreshAllClass(mList);
    }

    @Override
    protected AllClassPresenter createPresenter() {
        return new AllClassPresenter(this);
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {

        @Override
        public void onRefresh() {

            mPresenter.refreshAllClass(mList);
        }

        @Override
        public void onLoadMore() {

            mPresenter.loadMoreAllClass(mList);
        }
    }


    private class MyOnItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {

            // The position indexes mList directly, so the adapter's positions must match the
            // list's order one to one.
            String identify = mList.get(position).getIm_group_id();
            launcherChatActivity(identify);
        }
    }

    private void launcherChatActivity(String identify) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ChatActivity.KEY_INDENTIFY, identify);
        // Group type makes ChatActivity look up a group name and show the group-profile button,
        // instead of treating the id as a friend.
        intent.putExtra(ChatActivity.KEY_TYPE, TIMConversationType.Group);
        startActivity(intent);
    }

    @Override
    public void getAllClassResult(boolean isSuccess, boolean refresh, String errorMsg) {

        if (isSuccess) {
            // The refresh flag goes to the adapter, so it can tell a full reload from rows
            // appended by load-more.
            mAllClassAdapter.myNotifyDataSetChanged(refresh);
        } else {
            toast(errorMsg);
        }
        // The indicator is stopped on both branches, so a failed load does not leave the list
        // spinning.
        mRlpAllClass.setRefresh(false);

    }
}

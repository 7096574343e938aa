/*
 * Shows invite messages in a refreshable list. On view creation the adapter is bound to mList and
 * the presenter is asked for a first page with that same list. The presenter reports through
 * getMessageResult, which tells the adapter whether more pages exist and ends the refresh state.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.InviteMessageAdapter;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.view.IInviteMessageView;
import com.pritedor.lifetree.main.community.view.presenter.impl.InviteMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.widget.RLListPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 名        称：InviteMessageFragment
 * 功        能：邀请消息fragment
 */

public class InviteMessageFragment extends BaseMvpFragment<IInviteMessageView, InviteMessagePresenter>
        implements IInviteMessageView {

    private static final String TAG = "InviteMessageFragment";

    private RLListPager mRlpInvite;

    private InviteMessageAdapter mAdapter;

    /**
     * Passed to both the adapter and getInviteMessageRefresh.
     */
    private List<CommunityMessageBean.MsgBean> mList = new ArrayList<>();

    @Override
    protected InviteMessagePresenter createPresenter() {
        return new InviteMessagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRlpInvite = (RLListPager) view.findViewById(R.id.rlp_invite);
        mRlpInvite.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        mAdapter = new InviteMessageAdapter(mContext, mList);
        mRlpInvite.setAdapter(mAdapter);
        // The request comes after the adapter is set, so getMessageResult always has an adapter to
        // notify.
        mPresenter.getInviteMessageRefresh(mList);
    }

    /**
     * 请求数据之后的回调
     *
     * @param isSuccess 数据请求是否成功
     * @param hasMore   是否还有更多
     * @param errorMsg  错误信息
     */
    @Override
    public void getMessageResult(boolean isSuccess, boolean hasMore, String errorMsg) {
        if (isSuccess) {
            // hasMore goes to the adapter's own notify method; on failure the list is left as it
            // was and only the error is shown.
            mAdapter.myNotifyDataSetChanged(hasMore);
        } else {
            toast(errorMsg);
        }
        // Cleared in both outcomes so the list never stays in a refreshing state.
        mRlpInvite.setRefresh(false);
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        /**
         * Pull-to-refresh and load-more do nothing, so the list is loaded only once, in
         * onViewCreated.
         */
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }
    }
}

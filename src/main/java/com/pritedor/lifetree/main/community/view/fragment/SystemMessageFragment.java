/*
 * Shows the system notification list of FutureFriendBean items. When the view is created it binds
 * an adapter to mList and asks the presenter for a refresh. No refresh listener or result callback
 * is defined in this class, so any update after that request must come from the presenter or the
 * base class.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.SystemMessageAdapter;
import com.pritedor.lifetree.main.community.bean.FutureFriendBean;
import com.pritedor.lifetree.main.community.view.ISystemMessageView;
import com.pritedor.lifetree.main.community.view.presenter.impl.SystemMessagePresenter;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.widget.RLListPager;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名        称：SystemMessageFragment
 * 功        能：通知消息fragment
 */

public class SystemMessageFragment extends BaseMvpFragment<ISystemMessageView, SystemMessagePresenter>
        implements ISystemMessageView {

    private static final String TAG = "SystemMessageFragment";
    private RLListPager mRlpSystemMessage;
    private SystemMessageAdapter mAdapter;
    /**
     * Handed to the adapter only; getSystemMessageRefresh takes no argument, so this list is not
     * given to the presenter here.
     */
    private List<FutureFriendBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs at error level each time the view is created.
        LogUtils.e("SystemMessageFragment", "SystemMessageFragmentSystemMessageFragmentSystemMessageFragment");
        return inflater.inflate(R.layout.fragment_system_message, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRlpSystemMessage = (RLListPager) view.findViewById(R.id.rlp_system_message);
        mAdapter = new SystemMessageAdapter(mContext, mList);
        mRlpSystemMessage.setAdapter(mAdapter);
        // Issued after the adapter is attached, so any result that reaches the adapter has a list
        // to show it in.
        mPresenter.getSystemMessageRefresh();
    }

    @Override
    protected SystemMessagePresenter createPresenter() {
        return new SystemMessagePresenter(this);
    }
}

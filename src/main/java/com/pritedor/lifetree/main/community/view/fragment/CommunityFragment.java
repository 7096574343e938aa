/*
 * Drives the community tab: a pull-to-refresh list of IM conversations headed by banner and
 * recommended-group data, plus a search entry and a more-options dialog. The presenter gets the
 * shared mList on each conversation call and answers through the ICommunityView callbacks, which
 * notify the adapter, show toasts and dismiss progress dialogs. While the fragment is started it
 * observes the ImEnter singleton, and every notification re-runs onVisible, which reloads
 * conversations when logged in or clears the list and shows the not-logged-in panel otherwise.
 * Tapping a conversation opens a chat, except the user's own IM group, which asks the presenter
 * for live data and then opens the live room.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.community.adapter.CommunityAdapter;
import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;
import com.pritedor.lifetree.main.community.dialog.CommunityMoreDialog;
import com.pritedor.lifetree.main.community.view.ICommunityView;
import com.pritedor.lifetree.main.community.view.activity.AddFriendActivity;
import com.pritedor.lifetree.main.community.view.activity.AllClassActivity;
import com.pritedor.lifetree.main.community.view.activity.ApplyClassActivity;
import com.pritedor.lifetree.main.community.view.activity.ChatActivity;
import com.pritedor.lifetree.main.community.view.activity.CommunityMessageActivity;
import com.pritedor.lifetree.main.community.view.activity.ContactsActivity;
import com.pritedor.lifetree.main.community.view.activity.GroupSearchActivity;
import com.pritedor.lifetree.main.community.view.presenter.impl.CommunityPresenter;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.RLListPager;
import com.pritedor.lifetree.widget.TitleBar;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 名        称：CommunityFragment
 * 功        能：社群fragment
 */
public class CommunityFragment extends BaseMvpFragment<ICommunityView, CommunityPresenter>
        implements ICommunityView, Observer {

    private static final String TAG = "CommunityFragment";
    /**
     * 搜索区域
     **/
    private TextView mEtSearch;
    private ImageButton mIbSearch;
    /**
     * One listener instance is shared by the search text, the search button and the not-logged-in
     * panel, and it dispatches by view id.
     */
    private MyOnClickListener mMyOnClickListener = new MyOnClickListener();

    private RLListPager mRlpCommunity;
    private CommunityMoreDialog mDialog;
    /**
     * Given to the adapter and to every presenter conversation call; this class itself only clears
     * it and reads items by position, so it is mutated rather than reassigned.
     */
    private List<ConversationBean> mList = new ArrayList<>();
    private CommunityAdapter mCommunityAdapter;
    private LinearLayout mLlNoLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleBar mTitleBar = setTitleBar(R.id.title_bar, getString(R.string.text_comunity_title), false, true, new MyOnTitleBarClickListener());
        mTitleBar.showBottomLine(false);
        mTitleBar.setIvRightBtnDrawable(R.mipmap.ic_three_dot);
        mEtSearch = (TextView) view.findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(mMyOnClickListener);
        mIbSearch = (ImageButton) view.findViewById(R.id.ib_search);
        mIbSearch.setOnClickListener(mMyOnClickListener);
        mRlpCommunity = (RLListPager) view.findViewById(R.id.rlp_community);
        mRlpCommunity.setOnRLRefreshAndLoadMoreListener(new MyOnRLRefreshAndLoadMoreListener());
        // The adapter is built before the presenter requests below, so banner and recommend
        // callbacks find mCommunityAdapter set even if they return at once.
        mDialog = new CommunityMoreDialog(mContext);
        mDialog.setOnCommunityMoreDialogListener(new MyOnCommunityMoreDialogListener());
        mCommunityAdapter = new CommunityAdapter(mContext, mList);
        mPresenter.getBannerData();
        mPresenter.getCommData();
        mCommunityAdapter.setOnItemClickListener(new MyOnItemClickListener());
        mRlpCommunity.setAdapter(mCommunityAdapter);
        // mLlNoLogin must be bound before loginIM, because the conversation callback it can lead
        // to, updateConversation, changes this panel's visibility.
        mLlNoLogin = (LinearLayout) view.findViewById(R.id.ll_no_login);
        mLlNoLogin.setOnClickListener(mMyOnClickListener);
        mPresenter.loginIM();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and removing in onStop limits IM-driven reloads to the started period
        // and stops the ImEnter singleton from holding this fragment afterwards.
        ImEnter.getInstance(BaseApplication.getContext()).addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ImEnter.getInstance(BaseApplication.getContext()).deleteObserver(this);
    }

    @Override
    protected CommunityPresenter createPresenter() {
        return new CommunityPresenter(this);
    }

    /**
     * 添加群返回结果
     *
     * @param isSuccess
     * @param code
     * @param err
     * @param identifer
     */
    @Override
    public void addGroupResult(boolean isSuccess, String code, String err, String identifer) {
        // On success the code picks the action: "001" does nothing, "002" opens the group chat for
        // identifer, "003" shows a join-success toast, and any other code does nothing. On success
        // code must be non-null, since switching on a null String throws NullPointerException and
        // the dismiss below would be skipped.
        if (isSuccess) {
            switch (code) {
                case "001":
                    break;
                case "002":
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("indentify", identifer);
                    intent.putExtra("type", TIMConversationType.Group);
                    startActivity(intent);
                    break;
                case "003":
                    toast("加入社群成功");
                    break;
            }
        } else {
            toast(err);
        }
        // Runs after every branch so the dialog shown in onRecommend is closed whether the join
        // succeeded or not.
        dismissProgressDialog();
    }

    /**
     * 更新会话
     *
     * @param isSuccess
     * @param errorMsg
     */
    @Override
    public void updateConversation(boolean isSuccess, String errorMsg) {
        // Whatever the outcome, the unread total is recomputed from mList and the panel hidden.
        // onVisible's logged-out branch relies on this order, calling here first and then making
        // the panel visible again.
        if (isSuccess) {
            mCommunityAdapter.notifyDataSetChanged();
        } else {
            toast(errorMsg);
        }
        mPresenter.getUnReadMsgCount(mList);
        mLlNoLogin.setVisibility(View.GONE);
    }

    /**
     * 消息发送或者收到
     */
    @Override
    public void messageChanged() {
        // Reloads conversations into mList; the result returns through updateConversation.
        mPresenter.getConversationList(mList);
    }

    /**
     * 更新未读消息
     *
     * @param count
     */
    @Override
    public void updateUnReadMsgCount(int count) {
        ((MainActivity) mContext).setCommunityUnReadmsgCount(count);
    }

    /**
     * 更新顶部轮播图区域
     *
     * @param isSuccess
     */
    @Override
    public void onUpDataBannerResult(boolean isSuccess, List<FocusBean> list, String errorMsg) {
        // On failure the current banner stays and errorMsg is not shown.
        if (isSuccess) {
            mCommunityAdapter.upBannerData(list);
        }
    }

    @Override
    public void onUpDataRecommend(boolean isSuccess, GoupCmdBean bean) {
        if (isSuccess) {
            mCommunityAdapter.upRecommendData(bean);
        }
    }

    @Override
    public void launcherToLiveRoomActivity(LiveBean data, LivePlayBean liveData, boolean isSucc, String msg) {
        // Closes the dialog opened in launcherChatActivity before either opening the live room or
        // showing the error.
        dismissProgressDialog();
        if (isSucc) {
            Intent intent = new Intent(mContext, LivePlayRoomActivity.class);
            intent.putExtra("liveData", data);
            intent.putExtra("LIVE", liveData);
            startActivity(intent);
        } else {
            toast(msg);
        }
    }

    /**
     * 发起会话
     *
     * @param position
     */
    private void launcherChatActivity(int position) {
        // position indexes mList directly, so it must be within the list's current bounds.
        ConversationBean mConversationBean = mList.get(position);
        TIMConversation mTIMConversation = mConversationBean.getTIMConversation();
        String identifer = mTIMConversation.getPeer();
        TIMConversationType type = mTIMConversation.getType();
        if (TIMConversationType.System == type) {
        } else if (TIMConversationType.Invalid == type) {
        }
        // Only a group whose peer equals the stored profile's im_group_id diverts: with peer "g1"
        // and im_group_id "g1", a loading dialog is shown, toLive gets default_live_id, and the
        // method returns. Every other conversation, of any type, falls through to ChatActivity
        // with its peer and type.
        if (TIMConversationType.Group == type) {
            // equals is called on the peer, so a group conversation must carry a non-null peer.
            if (identifer.equals(ProfileSpUtils.getInstance().getUserProfie().getIm_group_id())) {
                showProgressDialog(getString(R.string.loading));
                mPresenter.toLive(ProfileSpUtils.getInstance().getUserProfie().getDefault_live_id());
                return;
            }
        }
        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("indentify", identifer);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.d(TAG, "onVisible");
        // Logged in: hide the panel and reload conversations. Logged out: empty the list, run
        // updateConversation so the adapter and unread count reflect the empty list, then show the
        // panel.
        if (ImEnter.getInstance(BaseApplication.getContext()).isLogin()) {
            mLlNoLogin.setVisibility(View.GONE);
            mPresenter.getConversationList(mList);
        } else {
            mList.clear();
            updateConversation(true, "");
            mLlNoLogin.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification from ImEnter, whatever arg carries, triggers the same login check and
        // reload as becoming visible.
        onVisible();
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.et_search:
                case R.id.ib_search:
                    // Search is gated on IM login, since the search screen is only opened for a
                    // logged-in user.
                    if (ImEnter.getInstance(BaseApplication.getContext()).isLogin()) {
                        Intent intent = new Intent(mContext, GroupSearchActivity.class);
                        // The shared-element transition always starts from mEtSearch, even when
                        // the button was tapped, and mContext must be an Activity for the cast.
                        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, mEtSearch, "view_animator_tag");
                        ActivityCompat.startActivity(mContext, intent, compat.toBundle());
                    } else {
                        toast(R.string.text_please_login);
                    }

                    break;
            }
        }
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View v) {
        }

        @Override
        public void onRightButtonClick(View v) {
            // mDialog is only set in onViewCreated, so a click before then is ignored.
            if (mDialog != null) {
                if (ImEnter.getInstance(BaseApplication.getContext()).isLogin()) {
                    mDialog.show();
                } else {
                    toast(R.string.text_please_login);
                }
            }
        }
    }

    private class MyOnRLRefreshAndLoadMoreListener implements RLListPager.OnRLRefreshAndLoadMoreListener {
        @Override
        public void onRefresh() {
            // Both requests are issued and the refresh indicator is stopped right away, without
            // waiting for their callbacks.
            mPresenter.getCommData();
            mPresenter.getConversationList(mList);
            mRlpCommunity.setRefresh(false);
        }

        @Override
        public void onLoadMore() {

        }
    }

    private class MyOnCommunityMoreDialogListener implements CommunityMoreDialog.OnCommunityMoreDialogListener {
        @Override
        public void onContactsClick() {
            startActivity(ContactsActivity.class);
        }

        @Override
        public void onAddFriendClick() {
            startActivity(AddFriendActivity.class);
        }

        @Override
        public void onApplyGroupClick() {
            //跳转到聚会室列表
            startActivity(ApplyClassActivity.class);
        }
    }


    private class MyOnItemClickListener implements CommunityAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int pos, View view) {
            launcherChatActivity(pos);
        }

        @Override
        public void onLongClick(int pos, View view) {

        }

        @Override
        public void onCommunityMessageClick() {
            //跳转到社群消息
            startActivity(CommunityMessageActivity.class);
        }

        @Override
        public void onClassListClick() {
            //跳转到全部聚会室
            startActivity(AllClassActivity.class);
        }

        @Override
        public void onRecommend(GoupCmdBean goupCmdBean) {
            // A null recommendation is ignored; otherwise the loading dialog stays up until
            // addGroupResult dismisses it.
            if (goupCmdBean != null) {
                showProgressDialog(ResourceUtils.getString(R.string.text_loading));
                mPresenter.addGroup(goupCmdBean);
            }
        }
    }
}

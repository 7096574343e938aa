/*
 * Shows one type of community message as a paged list in a pull-to-refresh RecyclerView, and
 * passes user actions to the presenter, which answers through the View callbacks below. The
 * message type goes into the arguments in newInstance and is read back through getType. A swipe
 * and a scroll to the bottom both call loadData, but only while the presenter is not already
 * loading. The presenter answers with setData to replace the list or upDataAdd to append a page.
 * For contests, each result callback closes the progress dialog and opens a dialog or shows a
 * toast. Confirming a dialog calls the presenter again (joinContest, launcherContest), and its
 * result callback closes the dialogs and shows a toast.
 */
package com.pritedor.lifetree.main.community.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.AnswerActivity;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.dialog.ContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.LauncherContestDialog;
import com.pritedor.lifetree.main.center.live.dialog.MyContestBookDialog;
import com.pritedor.lifetree.main.center.live.dialog.ResponseContestBookDialog;
import com.pritedor.lifetree.main.community.adapter.TreeCommunityAdapter;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.community.view.fragment.mvp.contract.CommunityContract;
import com.pritedor.lifetree.main.community.view.fragment.mvp.presenter.CommunityPresenterImpl;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.List;

public class TreeCommunityFragment extends BaseTreeLceFragment<SwipeRefreshLayout, List<CommunityMessageBean.MsgBean>, CommunityContract.View, CommunityPresenterImpl> implements CommunityContract.View {
    private RecyclerView mRecyclerView;
    private TreeCommunityAdapter mAdapter;
    /**
     * The two join dialogs are kept in fields so that dismissContestBookDialog can close whichever
     * one is open when joinContestResult arrives.
     */
    private MyContestBookDialog mMyContestBookDialog;
    private ResponseContestBookDialog mResponseContestBookDialog;
    /**
     * Created lazily on first use and reused for every later launch, so its confirm listener is
     * registered only once.
     */
    private LauncherContestDialog mLauncherContestDialog;
    // Squads currently shown in the launcher dialog
    private List<Pair<String, String>> mSquadList;

    /**
     * getType reads the "type" key stored here, so the fragment needs these arguments; without
     * them getArguments() returns null and getType throws.
     */
    public static TreeCommunityFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);

        TreeCommunityFragment fragment = new TreeCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; the first setData call fills it.
        mAdapter = new TreeCommunityAdapter(mContext, null, true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // contentView is the SwipeRefreshLayout given as the first type argument, so this sets the
        // colour of the refresh spinner.
        contentView.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData() {
        // The first load counts as a refresh, so its result replaces the list through setData
        // rather than being appended.
        loadData(true);
    }

    @Override
    protected void initEvent(View view) {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe is ignored while a request is in flight, so two loads never overlap. In
                // that case the spinner is stopped at once.
                if (!getPresenter().isLoading()) {
                    loadData(true);
                } else {
                    contentView.setRefreshing(false);
                }
            }
        });
        // More is loaded only when no request is running and the adapter does not report that
        // every page is in. This stops the same page being requested twice during fast scrolling.
        mRecyclerView.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (!getPresenter().isLoading() && !mAdapter.isLoadAll()) {
                    loadData(false);
                }
            }
        }));
        mAdapter.setListener(new TreeCommunityAdapter.OnMessageProcessListener() {
            @Override
            public void onAccept(String id, int msgType, boolean isAccept) {
                // The message's msgType is passed along with the id so the presenter can tell
                // which kind of message is being accepted or rejected.
                getPresenter().process(id, msgType, isAccept);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<CommunityMessageBean.MsgBean>() {
            @Override
            public void onItemClick(CommunityMessageBean.MsgBean entity) {
                // Type 1 opens the answer screen for the message's key_id. Type 2 asks the
                // presenter for booking info, which comes back in onContestBookClickResult. Any
                // other type does nothing on click.
                if (1 == entity.getMsg_type()) {
                    launcherToAnwerActivity(entity);
                } else if (2 == entity.getMsg_type()) {
                    getPresenter().contestBookClick();
                }
            }
        });

    }

    private void launcherToAnwerActivity(CommunityMessageBean.MsgBean entity) {
        Intent intent = new Intent(mContext, AnswerActivity.class);
        intent.putExtra("TopicsId", entity.getKey_id());
        intent.putExtra("isLive", 1);
        startActivity(intent);
    }

    @Override
    protected String getErrorMessage(Throwable throwable, boolean pullToRefresh) {
        // A failed refresh leaves the existing content showing and stops the spinner. The
        // throwable's message is returned as the error text, and that text is null if the
        // throwable has none.
        if (pullToRefresh) {
            showContent();
            contentView.setRefreshing(false);
        }
        return throwable.getMessage();
    }

    @NonNull
    @Override
    public CommunityPresenterImpl createPresenter() {
        return new CommunityPresenterImpl();
    }

    @Override
    public void setData(List<CommunityMessageBean.MsgBean> msgBeen) {
        // Content replaces the whole list and stops the spinner; upDataAdd appends a page and
        // leaves the spinner as it is.
        this.showContent();
        contentView.setRefreshing(false);
        mAdapter.upDate(msgBeen);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData(pullToRefresh);
    }

    @Override
    public int getType() {
        return getArguments().getInt("type");
    }

    @Override
    public void upDataAdd(List<CommunityMessageBean.MsgBean> msgs) {
        mAdapter.upDateAdd(msgs);
    }

    @Override
    public void onRefresh() {
        // Unlike the swipe listener, this path does not check isLoading before it starts a load.
        contentView.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onContestBookClickResult(boolean isSuccess, ContestInfoBean contestInfo, String errorMsg) {
        // The progress dialog is closed on both success and failure.
        dismissProgressDialog();
        if (isSuccess) {
            showContestBookDialog(contestInfo);
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void onContestClickResult(boolean isSuccess, boolean isInitiator, ContestInfoBean contestInfo, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            // The initiator gets MyContestBookDialog and anyone else gets
            // ResponseContestBookDialog; both send the entered number to joinContest.
            if (isInitiator) {
                showAddContestDialog(contestInfo);
            } else {
                showResponseContestDialog(contestInfo);
            }
        } else {
            toast(errorMsg);
        }
    }

    /**
     * Confirming the booking dialog always leads to the response dialog, which opens before this
     * dialog closes.
     */
    private void showContestBookDialog(final ContestInfoBean contestInfo) {
        final ContestBookDialog contestBookDialog = new ContestBookDialog(mContext);
        contestBookDialog.setParams(contestInfo);
        contestBookDialog.setOnContestBookClickListener(new ContestBookDialog.OnContestBookClickListener() {
            @Override
            public void onConfirm() {
                showResponseContestDialog(contestInfo);
                contestBookDialog.dismiss();
            }
        });
        contestBookDialog.show();
    }

    public void showAddContestDialog(ContestInfoBean contestInfoBean) {
        // A new dialog is built on each call and stored in the field, so dismissContestBookDialog
        // only reaches the newest one.
        mMyContestBookDialog = new MyContestBookDialog(mContext);
        mMyContestBookDialog.setData(contestInfoBean);
        mMyContestBookDialog.setJoinContestListener(new MyContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String num) {
                getPresenter().joinContest(num);
            }
        });
        mMyContestBookDialog.show();
    }

    public void showResponseContestDialog(ContestInfoBean contestInfoBean) {
        mResponseContestBookDialog = new ResponseContestBookDialog(mContext);
        mResponseContestBookDialog.setData(contestInfoBean);
        mResponseContestBookDialog.setJoinContestListener(new ResponseContestBookDialog.JoinContestListener() {
            @Override
            public void joinContest(String num) {
                getPresenter().joinContest(num);
            }
        });
        mResponseContestBookDialog.show();
    }

    /**
     * Both checks guard against null because either dialog may never have been opened.
     */
    private void dismissContestBookDialog() {
        if (mMyContestBookDialog != null && mMyContestBookDialog.isShowing()) {
            mMyContestBookDialog.dismiss();
        }
        if (mResponseContestBookDialog != null && mResponseContestBookDialog.isShowing()) {
            mResponseContestBookDialog.dismiss();
        }
    }

    @Override
    public void joinContestResult(boolean isSuccess, String errorMsg) {
        // The join dialogs are closed whether the join succeeded or failed; only the toast text
        // differs.
        dismissContestBookDialog();
        if (isSuccess) {
            toast("参与挑战成功");
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void onReContestResult(boolean isSuccess, final List<Pair<String, String>> squadList, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            showLauncherContestDialog(squadList);
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void onLauncherContestResult(boolean isSuccess, String errorMsg) {
        dismissProgressDialog();
        if (isSuccess) {
            toast("发起成功");
        } else {
            toast(errorMsg);
        }
    }

    /**
     * The listener reads the mSquadList field rather than the captured parameter, so a dialog
     * reused later picks from the newest list. For example, with [("A","7"),("B","9")] and
     * targetPosition 1, the squad id "9" is sent.
     */
    private void showLauncherContestDialog(final List<Pair<String, String>> squadList) {
        if (mLauncherContestDialog == null) {
            mLauncherContestDialog = new LauncherContestDialog(mContext);
            mLauncherContestDialog.setOnLauncherContestDialogClickListener(new LauncherContestDialog.OnLauncherContestDialogClickListener() {
                @Override
                public void onConfirm(int targetPosition, String selfArmy, String selfIntegral, String opponentBid, String sponsorBid) {
                    mLauncherContestDialog.dismiss();
                    // This progress dialog is closed again in onLauncherContestResult.
                    showProgressDialog(ResourceUtils.getString(R.string.text_doing));
                    String targetSquadId = mSquadList.get(targetPosition).second;
                    getPresenter().launcherContest(targetSquadId, selfIntegral, opponentBid, sponsorBid);
                }
            });
        }
        // The field must be assigned before show(), because the confirm listener indexes it with
        // the chosen position.
        mSquadList = squadList;
        mLauncherContestDialog.setGroups(squadList);
        mLauncherContestDialog.show();
    }
}

/*
 * Lists live sessions for one category in a swipe-to-refresh RecyclerView and routes a tapped
 * session to the right room screen. Loading goes through the presenter, which returns a full list
 * to setData on refresh and extra rows to upDateAdd on load-more. A tap stores the session in
 * mLiveBean and opens the web intro screen. The presenter's permissionResult, sendPswResult and
 * applyResult callbacks then read that stored session to pick a dialog or call toLive, so
 * mLiveBean must be set before any of them run. onResume reloads the list and closes any open
 * price dialog.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.ProjectAdapter;
import com.pritedor.lifetree.main.center.adapter.RecycleViewScrollListener;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.dialog.IntroduceDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageInputPswLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessageNoPermissionDialog;
import com.pritedor.lifetree.main.center.live.dialog.MessagePayLiveDialog;
import com.pritedor.lifetree.main.center.live.dialog.NoApplyTinyDialog;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.center.live.dialog.VipPayPermissionDialog;
import com.pritedor.lifetree.main.center.live.view.activity.EnterLiveWebActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.VoiceLiveRoomActivity;
import com.pritedor.lifetree.main.center.mvp.contract.ProjectContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ProjectPresenterImpl;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import java.util.List;

/**
 * The generic arguments make the SwipeRefreshLayout the LCE content view (contentView) and a List
 * of LiveBean the loaded data type.
 */
public class TreeProjectFragment extends BaseTreeLceFragment<SwipeRefreshLayout, List<LiveBean>, ProjectContract.View, ProjectPresenterImpl> implements ProjectContract.View {
    private static final String TAG = "TreeProjectFragment";


    private RecyclerView mRecyclerView;
    private ProjectAdapter mProjectAdapter;
    private MessagePayLiveDialog mMessagePayLiveDialog;
    /**
     * Set only by an item tap. The permission, password, apply and payment flows all act on it
     * afterwards, so a callback arriving before any tap would find it null.
     */
    private LiveBean mLiveBean;//当前选中直播
    /**
     * Replaced only when permissionResult receives a non-null bean, so it can still hold an
     * earlier session's bean or be null. It is passed unchecked to the play and voice rooms.
     */
    private LivePlayBean mlivePlayBean;
    /**
     * Copied from the "categoryId" argument in initData and sent to the intro screen. getClassID
     * reads the same argument directly.
     */
    private String mType;//分类 id
     PayUtils mPayUtils;

    /**
     * The category id goes into the arguments Bundle so that it is still there when the fragment
     * is recreated.
     */
    public static TreeProjectFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        TreeProjectFragment fragment = new TreeProjectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        contentView.setColorSchemeResources(R.color.colorAccent);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data. Rows arrive later through setData or upDateAdd.
        mProjectAdapter = new ProjectAdapter(mContext, null, true);
        mRecyclerView.setAdapter(mProjectAdapter);
    }

    @Override
    protected void initData() {
        mType = getArguments().getString("categoryId");
        mPayUtils = new PayUtils(getContext());
    }

    @Override
    protected void setUpView() {
        super.setUpView();
    }

    /**
     * Reloads on every resume, for example after returning from the intro screen, a room or
     * payment. It also closes a price dialog that may still be open from before.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        loadData(true);
        dismissPayDialog();

    }

    @Override
    protected void initEvent(View view) {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips a second refresh while a load is already running, so two requests never
                // compete to fill the list.
                if (!getPresenter().isLoading()) {
                    loadData(true);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecycleViewScrollListener(new RecycleViewScrollListener.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more runs only when nothing is loading and the adapter has not flagged that
                // every page is loaded. loadData(false) asks the presenter for the next page.
                if (!getPresenter().isLoading() && !mProjectAdapter.isLoadAll()) {
                    loadData(false);
                }
            }
        }));
        mProjectAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<LiveBean>() {
            @Override
            public void onItemClick(LiveBean bean) {
                // A user who is not logged in gets only a toast, and mLiveBean keeps its earlier
                // value.
                if (!ProfileSpUtils.getInstance().isLogin()) {
                    toast("请先登陆");
                } else {
                    mLiveBean = bean;
                    showProgressDialog(getString(R.string.loading));
                    // The progress dialog shown just above is dismissed at the end of
                    // enterIntroduceLive, right after the intro activity starts.
                    enterIntroduceLive(bean);
                }
            }
        });
    }


    /**
     * 启动移动直播间
     */
    private void launcherToLiveRoomActivity(LiveBean liveBean) {
        // Both the session and the last permission bean are passed on, and the permission bean may
        // be null.
        Intent intent = new Intent(mContext, LivePlayRoomActivity.class);
        intent.putExtra("liveData", liveBean);
        intent.putExtra("LIVE", mlivePlayBean);
        startActivity(intent);
    }

    /**
     * 启动推流界面
     */
    private void launcherToLivePushRoomActivity(LiveBean liveBean) {
        Intent intent = new Intent(mContext, LivePushRoomActivity.class);
        // The push room gets only the id and cover image, not the whole bean.
        intent.putExtra("live_id", liveBean.getId());
        intent.putExtra("live_cover", liveBean.getThumb());//直播封面
        startActivity(intent);
    }

    /**
     * dialog 展示直播活动介绍
     */
    private void showIntroduceDilog() {
        // Only reached through permissionResult code 1. Confirming calls toLive, which routes
        // using mLiveBean.
        final IntroduceDialog introduceDialog = new IntroduceDialog(getContext());
        introduceDialog.setImage(mLiveBean.getThumb());
        introduceDialog.setInfo(mLiveBean.getContent());
        introduceDialog.setOnIntroduceListener(new IntroduceDialog.OnIntroduceListener() {
            @Override
            public void onPlay() {
                toLive();
                introduceDialog.dismiss();
            }

            @Override
            public void onCan() {
                introduceDialog.dismiss();
            }
        });
        introduceDialog.show();
    }

    /**
     * 开启直播条件
     */
    private void toLive() {
        // Both type and status are parsed as integers, so a non-numeric string throws
        // NumberFormatException here.
        String live_type = mLiveBean.getLive_type();
        int status = Integer.parseInt(mLiveBean.getStatus());

        switch (Integer.parseInt(live_type)) {
            case 1:
                // Types 1 and 3 share one rule. The host (is_self 1) with status 1, 2 or 4 goes to
                // the push room, and status 5 goes there whoever the user is. For example, is_self
                // 0 with status 2 opens the play room, while status 5 opens the push room. Types
                // other than 1, 2 and 3 do nothing.
                if ((mLiveBean.getIs_self() == 1 && (status == 4 || status == 1 || status == 2)) || status == 5) {
                    launcherToLivePushRoomActivity(mLiveBean);
                } else {
                    launcherToLiveRoomActivity(mLiveBean);
                }
                break;
            case 2://电台直播
                launcherToVoiceLiveRoomActivity(mLiveBean);
                break;
            case 3:
                if ((mLiveBean.getIs_self() == 1 && (status == 4 || status == 1 || status == 2)) || status == 5) {
                    launcherToLivePushRoomActivity(mLiveBean);
                } else {
                    launcherToLiveRoomActivity(mLiveBean);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shown for permissionResult code 8 with the message from mlivePlayBean. Confirming starts the
     * apply request, whose outcome comes back in applyResult.
     */
    private void showUserNoApplyTinyDialog() {
        final NoApplyTinyDialog noApplyTinyDialog = new NoApplyTinyDialog(getContext());
        noApplyTinyDialog.setDialogMessage(mlivePlayBean.getRemsg());
        noApplyTinyDialog.setOutside(false);
        noApplyTinyDialog.setClickListener(new NoApplyTinyDialog.OnRegainConfirmClickListener() {
            @Override
            public void onConfirm() {
                noApplyTinyDialog.dismiss();
                showProgressDialog("报名中");
                presenter.apply(mLiveBean.getId());

            }

            @Override
            public void onCancel() {
                noApplyTinyDialog.dismiss();
            }
        });
        noApplyTinyDialog.show();
    }

    /**
     * A non-host opening a status-4 voice session first asks the presenter to initialise the room
     * instead of opening it. Note that the presenter call uses the field mLiveBean, which toLive
     * passes in anyway.
     */
    private void launcherToVoiceLiveRoomActivity(LiveBean mliveData) {
        //状态为 4 且非房主时先初始化直播间
        if (Integer.parseInt(mliveData.getStatus()) == 4 && mliveData.getIs_self() == 0) {
            showProgressDialog(getString(R.string.loading));
            presenter.initLiveRoom(mLiveBean);
        } else {
            Intent intent = new Intent(mContext, VoiceLiveRoomActivity.class);
            intent.putExtra("liveData", mliveData);
            // The play bean travels under the key "live" here but under "LIVE" for the video play
            // room.
            intent.putExtra("live", mlivePlayBean);
            startActivity(intent);
        }
    }


    /**************实现方法************/

    @NonNull
    @Override
    public ProjectPresenterImpl createPresenter() {
        return new ProjectPresenterImpl();
    }


    @Override
    public void upDateAdd(List<LiveBean> entities) {

        // Load-more results are appended, while setData replaces the whole list.
        showContent();
        mProjectAdapter.upDateAdd(entities);
    }

    @Override
    public String getClassID() {
        // Reads the argument again instead of using mType, so it works even before initData has
        // run.
        return getArguments().getString("categoryId");
    }


    @Override
    public void permissionResult(int code, String msg, LivePlayBean livePlayBean) {

        // Each permission check started with a progress dialog, so that dialog is closed first in
        // every case.
        dismissProgressDialog();

        if (livePlayBean != null) {
            mlivePlayBean = livePlayBean;
        }
        switch (code) {
            case 1:

                // Code 1 means access is allowed, so the intro dialog leads on to toLive.
                showIntroduceDilog();
                break;
            case 2:
                showPswLiveDialog();
                break;
            // Code 3 takes its price from the session itself, while code 6 takes it from the order
            // in mlivePlayBean, which needs a non-null bean with an order.
            case 3:
                //付费
                showPayLiveDialog(mLiveBean.getLive_price());
                break;
            // Code 4 only writes a log entry, and no dialog is shown.
            case 4:
                //会员

                Log.e(TAG, "permissionResult: 会员");
                break;
            case 5:
                //无权限
                showNoPermissionDialog(msg);
                break;
            case 6:
                //继续支付
                showPayLiveDialog(mlivePlayBean.getOrder().getPrice());
                break;
            case 7:
                showVipPermissionDialog(msg);
                break;
            case 8:
                //用户未报名
                showUserNoApplyTinyDialog();
                break;
            default:
                break;
        }
    }

    private void enterIntroduceLive(LiveBean bean) {
        Intent intent = new Intent(getActivity(), EnterLiveWebActivity.class);
        intent.putExtra("title", "直播介绍");
        intent.putExtra("LiveBean", bean);
        intent.putExtra("content", bean.getContent());
        intent.putExtra("classID", mType);
        // Request code 1003 marks this result, but the fragment shows no onActivityResult, and the
        // list reload comes from onResume.
        startActivityForResult(intent, 1003);
        // Closes the progress dialog opened just before this call in the item-click handler.
        dismissProgressDialog();
    }

    @Override
    public void sendPswResult(boolean success, String msg) {
        dismissProgressDialog();
        if (success) {
            // A correct password goes straight to room routing, without the intro dialog that code
            // 1 shows.
            toLive();
        } else {
            toast(msg);
        }
    }

    @Override
    public void applyResult(boolean success, String msg) {
        dismissProgressDialog();

        if (!success) {
            toast(msg);
        } else {
            // On a successful apply, reloads the list so the session's status shows the change.
            loadData(true);
            toast("报名成功");
        }
    }


    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Only pull-to-refresh errors are handled here, and other errors return null. On the lost-network
        // message the error view with its icon replaces the list and null comes back. Any other message
        // keeps the list and is returned.
        if (pullToRefresh) {
            contentView.setRefreshing(false);
            if (!"网络断开,请打开网络!".equals(e.getMessage())) {
                showContent();
                return e.getMessage();
            } else {
                showError(e, false);
                errorView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_wuxinaho, 0, 0, 0);
            }
        }
        return null;
    }

    @Override
    public void setData(List<LiveBean> data) {
        // On refresh results, hides the spinner and replaces the adapter's whole list.
        showContent();
        contentView.setRefreshing(false);
        mProjectAdapter.upDate(data);
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // true asks for a fresh first page, false for the next page.
        getPresenter().loadData(pullToRefresh);
    }

    /**
     * 直播间付费
     */
    public void showPayLiveDialog(final String price) {

        // Stored in a field so that dismissPayDialog and onResume can close it later.
        mMessagePayLiveDialog = new MessagePayLiveDialog(getContext());
        mMessagePayLiveDialog.setPrice(price);
        mMessagePayLiveDialog.setOnPayClickListener(new MessagePayLiveDialog.OnPayClickListener() {
            @Override
            public void onPay() {
                //选择支付方式
                dismissPayDialog();
                // The price dialog is closed first and then the payment-method dialog opens with
                // the same price.
                PaySelectDialog paySelectDialog = new PaySelectDialog(getContext());
                paySelectDialog.setPaySum(price);
                paySelectDialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                    @Override
                    public void onPay(int payType) {
                        switch (payType) {
                            case 1://微信支付
                                // Only payType 1 starts a payment, tied to the current session id.
                                // Any other choice is ignored and the dialog is left open.
                                mPayUtils.weichatPay("livepay", price, mLiveBean.getId());
                                break;
                            default:
                                break;
                        }
                    }
                });
                paySelectDialog.show();
            }

            @Override
            public void onCan() {
                dismissPayDialog();
            }
        });
        mMessagePayLiveDialog.show();
    }

    private void dismissPayDialog() {
        // Guarded so it is a no-op before any price dialog exists or once it is already closed.
        if (mMessagePayLiveDialog != null && mMessagePayLiveDialog.isShowing()) {
            mMessagePayLiveDialog.dismiss();
        }
    }

    /**
     * 密码输入
     */
    public void showPswLiveDialog() {

        final MessageInputPswLiveDialog messageInputPswLiveDialog = new MessageInputPswLiveDialog(getContext());
        messageInputPswLiveDialog.setOnPswDialogClickListener(new MessageInputPswLiveDialog.OnPswDialogClickListener() {
            @Override
            public void onConfirm(String password) {
                showProgressDialog(getString(R.string.loading));
                messageInputPswLiveDialog.dismiss();
                // The dialog closes before the request. sendPswResult then either routes to the
                // room or shows the server message.
                presenter.sendLivePassword(mLiveBean.getId(), password);
            }

            @Override
            public void onLinkClick() {

            }
        });
        messageInputPswLiveDialog.show();
    }

    //加入vip支付
    private void showVipPermissionDialog(String msg) {
        // The literal placeholder text stays unless a non-empty msg replaces it.
        VipPayPermissionDialog vipPayPermissionDialog = new VipPayPermissionDialog(getContext(), "msg");
        if (!TextUtils.isEmpty(msg)) {
            vipPayPermissionDialog.setTvMsg(msg);
        }
        vipPayPermissionDialog.show();
    }

    private void showNoPermissionDialog(String dialogMsg) {
        Log.d(TAG, "no Permission msg" + dialogMsg);
        // As in the VIP dialog, the placeholder stays when dialogMsg is null or empty.
        MessageNoPermissionDialog messageNoPermissionDialog = new MessageNoPermissionDialog(getContext(), "msg");
        if (!TextUtils.isEmpty(dialogMsg)) {
            messageNoPermissionDialog.setMsg(dialogMsg);
        }
        messageNoPermissionDialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

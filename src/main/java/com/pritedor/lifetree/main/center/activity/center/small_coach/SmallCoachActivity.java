/*
 * Lists small-class coaching sessions in a pull-to-refresh list and signs the user up for them
 * through the presenter, which is always called with the stored user token. The presenter reports
 * back through the view methods below, which show the list, an error panel, loading indicators, a
 * two-step pay prompt, or open a live play or push room. Tapping a row's sign control stores that
 * row's entity and two TextViews in fields. Both the payment broadcast receiver and goToLiving
 * later read those fields, so they depend on a sign tap having happened first. The receiver is
 * registered in initView and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.MessagePayDialog;
import com.pritedor.lifetree.main.center.adapter.SmallCoachAdapter;
import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.center.live.view.activity.LivePlayRoomActivity;
import com.pritedor.lifetree.main.center.live.view.activity.LivePushRoomActivity;
import com.pritedor.lifetree.main.center.mvp.contract.SmallCoachConstract;
import com.pritedor.lifetree.main.center.mvp.presenter.SmallCoachPresenterImpl;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.DividerItemDecoration;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.List;

/**
 * 类:小班辅导
 */

public class SmallCoachActivity extends BaseTreeActivity<SmallCoachConstract.View
        , SmallCoachPresenterImpl> implements View.OnClickListener, SmallCoachConstract.View {

    /**
     * Extra key under which lookLive passes the LiveBean to the play room.
     */
    public static final String KEY_LIVE_DATA = "liveData";
    private LinearLayout loadingView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private SmallCoachAdapter adapter;
    private FrameLayout frameError;
    private ImageView imgError;
    private Button btInitiator;
    private TextView mTvCount, mTvSign;
    /**
     * Entity of the row whose sign control was last tapped. It stays null until the first tap.
     */
    private SmallEntity mEntity;
    /**
     * Reused for each room launch; only the most recent Intent is kept.
     */
    private Intent mIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_small_coach;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "小班辅导", true, false, new TitleBar
                .OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });

        //注册广播
        IntentFilter filter = new IntentFilter("com.pritedor.BroadcastReceiver");
        // Registered on every initView, and matched by the single unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        frameError = (FrameLayout) findViewById(R.id.error_view);
        imgError = (ImageView) findViewById(R.id.img_error);
        btInitiator = (Button) findViewById(R.id.bt_initiator);
        loadingView = (LinearLayout) findViewById(R.id.loadingView);

        // The create-course button shows only when role_2 is exactly "1". Putting the literal
        // first means a null role simply hides the button.
        if ("1".equals(ProfileSpUtils.getInstance().getUserProfie().getRole_2())) {
            btInitiator.setVisibility(View.VISIBLE);
        } else {
            btInitiator.setVisibility(View.GONE);
        }

        recycler.addItemDecoration(new DividerItemDecoration(this, 1));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorGreen));
    }

    @Override
    protected void initData() {
        // The adapter starts with no list; rows arrive later when the presenter calls setData.
        adapter = new SmallCoachAdapter(this, null, false);
        recycler.setAdapter(adapter);
        presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token());
    }

    @Override
    protected void initEvent() {
        btInitiator.setOnClickListener(this);
        imgError.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            }
        });

        // The sign path depends on the row: is_self rows go to presenter.sign, all others to
        // signStudent.
        adapter.setOnSignListener(new OnSignListener() {
            @Override
            public void onClick(SmallEntity entity, TextView view, TextView tvCount, int position) {
                // These references are kept because the payment broadcast arrives later and must
                // update this same row's count and button.
                mTvCount = tvCount;
                mTvSign = view;
                mEntity = entity;
                if (entity.isIs_self()) {
                    presenter.sign(entity);
                } else {
                    presenter.signStudent(entity);
                }
            }
        });
    }

    @NonNull
    @Override
    public SmallCoachPresenterImpl createPresenter() {
        return new SmallCoachPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_error:
                // Tapping the error image retries the same load that pull-to-refresh performs.
                presenter.setData(ProfileSpUtils.getInstance().getUserProfie().getUser_token());
                break;
            case R.id.bt_initiator:
                startActivity(CreateCourseActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(List<SmallEntity> entities) {
        adapter.upDate(entities);
    }

    @Override
    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        frameError.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        refreshLayout.setVisibility(View.GONE);
        frameError.setVisibility(View.VISIBLE);
    }

    @Override
    public void load(boolean b) {
        if (b) {
            refreshLayout.setRefreshing(b);
        } else if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingView(boolean b) {
        if (b) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayDialog(final String price, final String liveId) {

        final MessagePayDialog dialog = new MessagePayDialog(this);
        dialog.show();
        dialog.setPrice(price);
        dialog.setOnPayClickListener(new MessagePayDialog.OnPayClickListener() {
            @Override
            public void onPay() {
                dialog.dismiss();
                // This local shadows the outer dialog; from here on, dialog refers to the
                // PaySelectDialog.
                PaySelectDialog dialog = new PaySelectDialog(SmallCoachActivity.this);
                dialog.show();
                dialog.setPaySum(price);
                dialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                    @Override
                    public void onPay(int payType) {
                        // payType 1 starts WeChat pay, with liveId as the object id; any other
                        // value falls to appilyPay, which only shows a toast.
                        if (payType == 1)
                            weichatPay(price, liveId);
                        else
                            appilyPay();
                    }
                });
            }
        });
    }

    @Override
    public void weichatPay(String fee, String objectId) {
        // Sends the "classcoach" order type together with the fee and object id to PayUtils.
        new PayUtils(this).weichatPay("classcoach", fee, objectId);
    }

    @Override
    public void appilyPay() {
        toast("支付宝支付");
    }

    @Override
    public void lookLive(LiveBean bean, LivePlayBean livePlayBean) {
        mIntent = new Intent(this, LivePlayRoomActivity.class);
        mIntent.putExtra(KEY_LIVE_DATA, bean);
        mIntent.putExtra("LIVE", livePlayBean);
        startActivity(mIntent);
    }

    @Override
    public void goToLiving(LivePlayBean bean) {
        Log.i("string", "goToLiving: 1111");
        mIntent = new Intent(this, LivePushRoomActivity.class);
        // The live id comes from mEntity, the last tapped row, not from bean, so a sign tap must
        // come before this call.
        mIntent.putExtra("live_id", mEntity.getId());
        mIntent.putExtra("live_cover", bean.getThumb());
        startActivity(mIntent);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //广播接收者接收广播，并查看广播意图所包含的状态码
            //根据状态吗进行逻辑处理
            if (intent.getIntExtra("payCode", 3) == 0) {
                mTvCount.setText((Integer.parseInt(mEntity.getApply_count()) + 1) + "/"
                        + mEntity.getApply_max_count() + "人");
                mTvSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
                mTvSign.setText("已报名");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in initView.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}

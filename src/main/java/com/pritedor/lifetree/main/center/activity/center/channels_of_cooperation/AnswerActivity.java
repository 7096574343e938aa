/*
 * Shows a questionnaire for the topic id passed in the intent, submits the answers and acts on the
 * returned score. Intent extras read at startup feed the submit map and the later branching on
 * score. The presenter-facing methods work as a pair of flows: getTopicsId and setData for
 * loading, getAnswerEntities, showScore and showResultDialog for committing. A score below 90
 * reloads a blank questionnaire or closes the screen. A score of 90 or more branches on the "type"
 * extra to a payment dialog, a plain close, or a toast followed by a close. A broadcast carrying
 * payCode 0 also shows that toast and closes.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceActivity;
import com.pritedor.lifetree.main.center.adapter.AnswerAdapter;
import com.pritedor.lifetree.main.center.entity.AnswerEntity;
import com.pritedor.lifetree.main.center.entity.AnswerResultEntity;
import com.pritedor.lifetree.main.center.entity.QuestionEntity;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.center.mvp.contract.AnswerContract;
import com.pritedor.lifetree.main.center.mvp.presenter.AnswerPresenterImpl;
import com.pritedor.lifetree.utils.PayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户问卷展示页面
 */
public class AnswerActivity extends BaseTreeLceActivity<SwipeRefreshLayout, List<QuestionEntity.DataBean>, AnswerContract.View, AnswerPresenterImpl> implements AnswerContract.View {
    private Intent mIntent;
    private String mTopicsId;
    /**
     * Intent key read into flag, which defaults to 0 when the extra is absent; flag is sent as
     * is_live and is also passed to commitData.
     */
    public static final String KEY_IS_LIVE = "isLive";
    //是否为直播
    private int flag;
    public static final String KEY_ANSWER = "TopicsId";
    private RecyclerView mRecyclerView;
    private Button btnCommit;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Snapshot taken from the adapter on each commit tap; it is null before the first tap.
     */
    private Map<String, AnswerEntity> mAnswerEntities;
    private PayUtils mPayUtils;

    /**
     * Created on the first score and reused afterwards.
     */
    private ScoreDialog dialog;
    /**
     * Defaults to 0 when the extra is absent; it is sent as apply_id and, as a string, to the exam
     * payment.
     */
    private int apply_id;
    private String bodyType;
    private String obJectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initView() {
        mIntent = getIntent();
        mTopicsId = mIntent.getStringExtra(KEY_ANSWER);
        apply_id = mIntent.getIntExtra("apply_id", 0);
        bodyType = mIntent.getStringExtra("bodyType");
        obJectId = mIntent.getStringExtra("object_id");
        btnCommit = (Button) findViewById(R.id.btn_commit);
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv);
        // Starts with no items; setData fills it once the presenter returns questions.
        mAnswerAdapter = new AnswerAdapter(mContext, null, false);
        mRecyclerView.setAdapter(mAnswerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        initStyle(true);
        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // life of the activity; senders must use this exact action string.
        IntentFilter filter = new IntentFilter("com.pritedor.BroadcastReceiver");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void initData() {
        // Read here rather than in initView, which is safe because initView has already stored
        // mIntent.
        flag = mIntent.getIntExtra(KEY_IS_LIVE, 0);
        mPayUtils = new PayUtils(this);
        // The pullToRefresh argument is ignored; loadData always asks the presenter to load again.
        loadData(true);
    }

    @Override
    protected void initEvent() {

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnswerEntities = mAnswerAdapter.getAnswerEntities();
                // A fresh map is built on each tap. "from" is added only when bodyType is
                // non-empty, and object_id falls back to "0" when it is missing or empty.
                Map<String, String> map = new HashMap<>();
                map.put("is_live", String.valueOf(flag));
                map.put("apply_id", String.valueOf(apply_id));
                if (!TextUtils.isEmpty(bodyType)) {
                    map.put("from", bodyType);
                }

                if (TextUtils.isEmpty(obJectId)) {
                    map.put("object_id", "0");
                } else {
                    map.put("object_id", obJectId);
                }
                getPresenter().commitData(flag, map);
            }
        });

        // Turns off the SwipeRefreshLayout so a pull gesture never starts a refresh.
        contentView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public Map<String, AnswerEntity> getAnswerEntities() {
        return mAnswerEntities;
    }

    /**
     * Shows the score and the order message. "立即支付" opens a pay-select dialog for the order price,
     * and any confirmed choice calls weichatExamPay with "exam", whatever paytype is.
     */
    @Override
    public void showResultDialog(final AnswerResultEntity entity) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_answer_result, null);
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.setText(entity.getOrder().getMsg());
        tvScore.setText(entity.getScore());
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PaySelectDialog paySelectDialog = new PaySelectDialog(mContext);
                        paySelectDialog.setPaySum(entity.getOrder().getPrice());
                        paySelectDialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                            @Override
                            public void onPay(int paytype) {
                                mPayUtils.weichatExamPay("exam", entity.getOrder().getPrice(), String.valueOf(apply_id), entity.getExam_id());
                            }
                        });
                        paySelectDialog.show();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        setTitleBar(R.id.title_bar, title, true, false, (String) null);
    }

    /**
     * The listener is set again on every call and replaces the previous one. For example, with 85
     * and type 4 the screen closes, while 85 with any other type reloads. With 95, type 3 opens
     * the result dialog, type 4 closes, and any other type toasts and closes.
     */
    @Override
    public void showScore(final AnswerResultEntity entity) {
        if (dialog == null) {
            dialog = new ScoreDialog(this);
        }
        dialog.setScore(entity.getScore());
        dialog.show();
        dialog.setScoreListener(new ScoreDialog.OnScoreListener() {
            @Override
            public void onClick(Double score) {
                if (score < 90) {
                    dialog.dismiss();
                    if (4 == getIntent().getIntExtra("type", 0)) {
                        finish();
                    } else {
                        // A new empty adapter drops the previous answers before the presenter
                        // reloads the questions.
                        mAnswerAdapter = new AnswerAdapter(mContext, null, false);
                        mRecyclerView.setAdapter(mAnswerAdapter);
                        getPresenter().loadData();
                    }
                } else {
                    Log.i("String", "onClick: " + getIntent().getIntExtra("type", 0));
                    if (3 == getIntent().getIntExtra("type", 0)) {
                        showResultDialog(entity);
                    } else if (4 == getIntent().getIntExtra("type", 0)) {
                        finish();
                    } else {
                        toast("你的申请已提交生命树总部审核，三个工作日内会有工作人员与你联系，请耐心等候");
                        finish();
                    }
                    dialog.dismiss();

                }
            }
        });
    }

    /**
     * 异常时的数据展示
     */
    @Override
    protected String getErrorMessage(Throwable throwable, boolean b) {
        // Stops the refresh spinner and uses the throwable's own message as the error text.
        contentView.setRefreshing(false);
        return throwable.getMessage();
    }

    @Override
    @NonNull
    public AnswerPresenterImpl createPresenter() {
        return new AnswerPresenterImpl();
    }

    @Override
    public void setData(List<QuestionEntity.DataBean> data) {
        // Stops the spinner, switches to the content state and hands the list to the adapter.
        contentView.setRefreshing(false);
        Log.i("string", "setData: " + data.size());
        showContent();
        mAnswerAdapter.upDate(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        getPresenter().loadData();
    }

    @Override
    public String getTopicsId() {
        return mTopicsId;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // payCode defaults to 3 when the extra is missing, so only an explicit 0 closes the
            // screen; any other code is ignored.
            int payCode = intent.getIntExtra("payCode", 3);
            if (payCode == 0) {
                toast("你的申请已提交生命树总部审核，三个工作日内会有工作人员与你联系，请耐心等候");
                finish();
            }
        }
    };
}

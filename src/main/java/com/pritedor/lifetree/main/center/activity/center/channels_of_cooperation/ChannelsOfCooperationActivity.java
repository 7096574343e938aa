/*
 * Shows the cooperation-channel menu. The special and institution items open their own application
 * screens. The partner item opens a popup where the user picks teacher, worker or group, stored as
 * type "1", "2" or "3". Picking a type dismisses the popup and calls doCheck, which asks the VIP
 * API for the user's status; the reply holds teacher, vol and classX blocks. onSuccess takes the
 * block for the chosen type and hands its code, apply id, video url, topic id and message to
 * doStart. doStart then routes to the partner form, the answering screen, a payment dialog or a
 * toast, and the order kept in mOrderBean is read later by showResultDialog.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.entity.CheckIssueEntity;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.ItemView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 合作伙伴页面
 */

public class ChannelsOfCooperationActivity extends BaseTreeActivity implements ItemView.OnItemViewClickListener, View.OnClickListener {
    private PopupWindow mPopupWindow;
    /**
     * Partner type chosen in the popup, as "1", "2" or "3". It starts empty, but onClick sets it
     * before every doCheck call, so the parses in onSuccess and doStart only ever see one of those
     * three values.
     */
    private String type = "";
    /**
     * Intent to the partner application form, built once in initData and reused; its type and url
     * extras are overwritten on each use.
     */
    private Intent mIntent;
    /**
     * Order from the classX block, saved on every successful check so that showResultDialog can
     * later read its message and price.
     */
    private CheckIssueEntity.ClassBean.DataBean.OrderBean mOrderBean;
    /**
     * Intent to the answering screen, built once and reused like mIntent, with the same extra keys
     * overwritten on each use.
     */
    private Intent intent;
    private PayUtils mPayUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channels_of_cooperation;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_ChannelsOfCooperation), true, false, null);
        // Created here because the payment callback in showResultDialog calls it.
        mPayUtils = new PayUtils(ChannelsOfCooperationActivity.this);
    }

    @Override
    protected void initData() {
        mIntent = new Intent(ChannelsOfCooperationActivity.this, PartnerActivity.class);
        intent = new Intent(ChannelsOfCooperationActivity.this, AnswerActivity.class);
    }

    @Override
    protected void initEvent() {
        ((ItemView) findViewById(R.id.item_special)).setOnItemViewClickListener(this);
        ((ItemView) findViewById(R.id.item_institutions)).setOnItemViewClickListener(this);
        ((ItemView) findViewById(R.id.item_partner)).setOnItemViewClickListener(this);

    }
    @NonNull
    @Override
    public MvpPresenter createPresenter() {

        return new MvpBasePresenter();
    }

    @Override
    public void onItemViewClick(View view) {
        // Only the three items registered in initEvent reach this listener; the first two open
        // their forms at once, while the partner item needs a type first.
        switch (view.getId()) {
            //专项合作申请
            case R.id.item_special:
                startActivity(SpecialActivity.class);
                break;
            //机构申请
            case R.id.item_institutions:
                startActivity(AgencyToApplyForActivity.class);
                break;
            //合作伙伴申请
            case R.id.item_partner:
                showPw();
                break;
        }
    }

    //点击合作伙伴类型弹框
    private void showPw() {
        // The popup and its click listeners are built on the first click and reused on later
        // clicks.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_pw_partner, null);
            // The last argument makes the popup focusable, so it takes touches and the back press
            // while it is shown.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A non-null background together with outside-touchable lets a tap outside dismiss the
            // popup, which then fires the dismiss listener below.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //添加pop关闭的事件，主要是为了实现背景半透明
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full opacity however the popup closes, undoing the dimming applied
                    // at the end of showPw.
                    setBackgroundAlpha(1f);
                }
            });
            // All three choices are routed to this activity's onClick.
            view.findViewById(R.id.layout_teacher).setOnClickListener(this);
            view.findViewById(R.id.layout_worker).setOnClickListener(this);
            view.findViewById(R.id.layout_group).setOnClickListener(this);
        }

        //显示PopupWindow
        mPopupWindow.showAsDropDown(findViewById(R.id.item_partner), getWindow().getDecorView().getWidth() - mPopupWindow.getWidth(), 0);
        // Dims the whole activity window to 40% while the popup is up. The horizontal offset above
        // is the decor width minus the popup's reported width, which pushes the popup toward the
        // right edge.
        setBackgroundAlpha(0.4f);
    }


    private void setBackgroundAlpha(float bgAlpha) {
        // Changes only the alpha in this activity's window attributes and reapplies them; 1f is
        // opaque and 0.4f is the dimmed state.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    private void dismissPw() {
        // The guard makes this a no-op when the popup was never built or is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each choice sets type before dismissing and checking, because the doCheck callback reads
        // type to pick which part of the response to use.
        switch (v.getId()) {
            case R.id.layout_teacher:
                type = "1";
                dismissPw();
                doCheck();
                break;
            case R.id.layout_worker:
                type = "2";
                dismissPw();
                doCheck();
                break;
            case R.id.layout_group:
                type = "3";
                dismissPw();
                doCheck();
                break;
        }
    }

    private void doCheck() {
        // The progress dialog is closed in both onSuccess and onFailed.
        showProgressDialog("加载中...");
        // The request sends only the stored user token. It runs on the io scheduler and delivers
        // results on the main thread, so the callbacks can touch views.
        ApiUtils.getVipApi().checkIssue(ProfileSpUtils.getInstance().getUserProfie().getUser_token())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<ResponseBean<CheckIssueEntity>>() {

                    @Override
                    public void onSuccess(ResponseBean<CheckIssueEntity> checkIssueEntityResponseBean) {
                        dismissProgressDialog();
                        // The order is taken from the classX block whatever the type, because only
                        // the type 3 payment path reads it.
                        mOrderBean = checkIssueEntityResponseBean.getData().getClassX().getData().getOrder();
                        String code = "";
                        String appId = "";
                        String url = "";
                        String id = "";//专题id
                        String msg = "";
                        // Type 1 reads the teacher block, 2 the vol block and 3 the classX block.
                        switch (Integer.parseInt(type)) {
                            case 1:
                                code = checkIssueEntityResponseBean.getData().getTeacher().getData().getCode();
                                appId = checkIssueEntityResponseBean.getData().getTeacher().getData().getApply_id();
                                url = checkIssueEntityResponseBean.getData().getTeacher().getData().getVideo().getVide_src();
                                id = checkIssueEntityResponseBean.getData().getTeacher().getData().getTid();
                                msg = checkIssueEntityResponseBean.getData().getTeacher().getData().getMsg();
                                break;

                            case 2:
                                code = checkIssueEntityResponseBean.getData().getVol().getData().getCode();
                                appId = checkIssueEntityResponseBean.getData().getVol().getData().getApply_id();
                                url = checkIssueEntityResponseBean.getData().getVol().getData().getVideo().getVide_src();
                                id = checkIssueEntityResponseBean.getData().getVol().getData().getTid();
                                msg = checkIssueEntityResponseBean.getData().getVol().getData().getMsg();
                                break;

                            case 3:
                                code = checkIssueEntityResponseBean.getData().getClassX().getData().getCode();
                                appId = checkIssueEntityResponseBean.getData().getClassX().getData().getApply_id();
                                url = checkIssueEntityResponseBean.getData().getClassX().getData().getVideo().getVide_src();
                                id = checkIssueEntityResponseBean.getData().getClassX().getData().getTid();
                                // For type 3, msg carries the exam id, which doStart passes on to
                                // showResultDialog as examId.
                                msg = checkIssueEntityResponseBean.getData().getClassX().getData().getExam_id();
                                break;
                        }
                        // The apply id string is turned into an int here; doStart turns it back
                        // into a string only for the payment dialog.
                        doStart(code, Integer.parseInt(appId), url, id, msg);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dismissProgressDialog();
                        toast(msg);
                    }
                });
    }

    private void doStart(String code, int applyId, String url, String id, String msg) {
        // Codes other than 0 to 4 match no case, so nothing happens.
        switch (Integer.parseInt(code)) {
            case 0://未提交过申请（跳转到申请页面）
                // PartnerActivity reads this type as a String and shows the matching label.
                mIntent.putExtra("type", type);
                mIntent.putExtra("url", url);
                startActivity(mIntent);
                break;
            case 1://已经是合伙人
                switch (Integer.parseInt(type)) {
                    case 1:
                        toast("已经是老师");
                        break;
                    case 2:
                        toast("已经是义工");
                        break;
                    case 3:
                        toast("已经是班主任");
                        break;
                }
                break;
            case 2://审核成功，开始答题
                // The answering screen receives the topic id as `TopicsId`, the type as a String
                // `bodyType` and as an int `type`, and the apply id as an int `apply_id`.
                intent.putExtra("TopicsId", id);//申请专题id
                intent.putExtra("bodyType", type);
                intent.putExtra("apply_id", applyId);
                intent.putExtra("type", Integer.parseInt(type));
                startActivity(intent);
                break;
            case 3://审核成功未交钱
                // Only type 3 gets the payment dialog; for types 1 and 2 the message is just
                // toasted.
                if (type.equals("3")) {
                    showResultDialog(String.valueOf(applyId), msg);
                } else {
                    toast(msg);
                }
                break;
            case 4://已提交过申请，后台审核中
                toast("已提交过申请，后台审核中...");
                break;
        }
    }

    public void showResultDialog(final String appId, final String examId) {
        // The message shown comes from mOrderBean rather than from a parameter, so this needs a
        // successful doCheck first.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_answer_result, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(mOrderBean.getMsg());
        tvTitle.setText("");
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PaySelectDialog paySelectDialog = new PaySelectDialog(mContext);
                        paySelectDialog.setPaySum(mOrderBean.getPrice());
                        paySelectDialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                            @Override
                            public void onPay(int payChannel) {
                                // Payment runs through weichatExamPay with the "exam" kind, the
                                // order price, the apply id and the exam id captured by this
                                // method.
                                mPayUtils.weichatExamPay("exam", mOrderBean.getPrice(), appId, examId);
                            }
                        });
                        paySelectDialog.show();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }
}

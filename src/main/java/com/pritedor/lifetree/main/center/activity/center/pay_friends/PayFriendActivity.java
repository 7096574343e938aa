/*
 * Lets the user buy a VIP plan or a course for a friend. A form collects the friend's name, phone
 * and a remark, and a bottom popup list lets the user pick an item, whose id and price are kept in
 * fields. payType decides which list the presenter loads and which adapter receives it through
 * getVipList or getClassList. The pay button validates the form and passes the phone to the
 * presenter. showSureDialog asks for confirmation, and its yes button calls doStart, which opens
 * BuyActivity for a result and ends this screen when result code 1 comes back.
 */
package com.pritedor.lifetree.main.center.activity.center.pay_friends;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.BuyActivity;
import com.pritedor.lifetree.main.center.adapter.ClassPopAdapter;
import com.pritedor.lifetree.main.center.adapter.VipPopAdapter;
import com.pritedor.lifetree.main.center.entity.ClassPayEntity;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;
import com.pritedor.lifetree.main.center.mvp.contract.PayFriendContract;
import com.pritedor.lifetree.main.center.mvp.presenter.PayFriendPresenterImpl;
import com.pritedor.lifetree.utils.StringUtils;
import com.pritedor.lifetree.widget.DividerItemDecoration;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.List;

public class PayFriendActivity extends BaseTreeActivity<PayFriendContract.View, PayFriendPresenterImpl> implements View.OnClickListener, PayFriendContract.View {

    private TitleBar titleBar;
    private EditText etName;
    private EditText etPhone;
    private EditText etRemark;
    private Button btVIP;
    private Button btCourse;
    private TextView tvContent;
    private TextView tvPrice;
    private Button btPayFriend;
    /**
     * Selected gift type: 1 means VIP plan and 2 means course. The two tab buttons switch it, and
     * it picks which popup opens.
     */
    private int payType=1;
    /**
     * Non-null only while a selection popup exists; both dismissPop and the popup's dismiss
     * listener set it back to null.
     */
    private PopupWindow mPopupWindow;
    private RecyclerView recyclerView;
    /**
     * The adapters and the refresh and loading views are rebuilt each time a popup opens, so
     * presenter callbacks reach only the latest popup's views.
     */
    private VipPopAdapter mVipPopAdapter;
    private ClassPopAdapter mClassPopAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingPop;
    /**
     * Id and price of the last picked item, set by the popup row listeners and sent to
     * BuyActivity. VIP rows supply their vip id and course rows their rcd id.
     */
    private String id;
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_friends;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("为朋友买单");
        titleBar.showBottomLine(false);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etRemark = (EditText) findViewById(R.id.et_remark);
        btVIP = (Button) findViewById(R.id.bt_vip);
        btCourse = (Button) findViewById(R.id.bt_course);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        btPayFriend = (Button) findViewById(R.id.bt_pay_friends);
        initStyle(true);
    }

    @Override
    protected void initData() {
        btVIP.setOnClickListener(this);
        btCourse.setOnClickListener(this);
        btPayFriend.setOnClickListener(this);
        tvContent.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 ends this screen whatever the request code was, so a finished
        // purchase also closes the form.
        if (1==resultCode)finish();
    }

    @Override
    protected void initEvent() {

    }

    @NonNull
    @Override
    public PayFriendPresenterImpl createPresenter() {
        return new PayFriendPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_content:
                // Opens the list for the current tab; payType stays 1 until the course button is
                // pressed.
                if (payType==1)showVIP();
                else showClass();
                break;
            case R.id.bt_course:
                btVIP.setBackgroundResource(R.drawable.selector_btn_gray_bg);
                btCourse.setBackgroundResource(R.drawable.selector_btn_green_round);
                btCourse.setTextColor(getResources().getColor(R.color.colorGreen));
                btVIP.setTextColor(getResources().getColor(R.color.colorBlack));
                payType=2;
                // Clearing the chosen content forces a fresh pick after switching tabs, so the pay
                // check below refuses an id and price left over from the other type.
                tvContent.setText(null);
                tvPrice.setText(null);
                break;
            case R.id.bt_vip:
                btVIP.setBackgroundResource(R.drawable.selector_btn_green_round);
                btCourse.setBackgroundResource(R.drawable.selector_btn_gray_bg);
                btVIP.setTextColor(getResources().getColor(R.color.colorGreen));
                btCourse.setTextColor(getResources().getColor(R.color.colorBlack));
                payType=1;
                tvContent.setText(null);
                tvPrice.setText(null);
                break;
            case R.id.bt_pay_friends:
                // Checks run in order and stop at the first failure with a toast: name, phone
                // present, phone format per StringUtils.isMobileNO, remark, then a chosen item.
                if (TextUtils.isEmpty(etName.getText()))toast("请输入朋友姓名");
                else if (TextUtils.isEmpty(etPhone.getText()))toast("请输入朋友手机号");
                else if (!StringUtils.isMobileNO(etPhone.getText().toString()))toast("您输入的手机号格式有误");
                else if (TextUtils.isEmpty(etRemark.getText()))toast("请输入备注");
                else if (TextUtils.isEmpty(tvContent.getText()))toast("请选择赠送内容");
                else {
                    // Only a fully valid form reaches the presenter, which receives the trimmed
                    // phone number.
                    presenter.detectionPhone(etPhone.getText().toString().trim());
                }
                break;
            default:
                break;

        }

    }
    /**
     * Does nothing when no popup exists; otherwise it closes the popup, drops the reference and
     * restores full opacity.
     */
    private void dismissPop() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
            getWindow().getDecorView().setAlpha(1.0f);
        }
    }
    @Override
    public void getVipList(List<VipPayEntity> data) {
        // Presenter callback; mVipPopAdapter exists only after a popup has been built, which is
        // also what requests this list.
        mVipPopAdapter.upDate(data);
    }

    @Override
    public void getClassList(List<ClassPayEntity> data) {
        Log.i("string", "getClassList: "+data.size());
        mClassPopAdapter.upDate(data);
    }
    @Override
    public void doStart(){
        // Hands the form values and the picked item to BuyActivity with request code 1. vipType
        // carries payType alongside the id, because Vip_list_id holds either a VIP id or a course
        // id.
        Intent intent=new Intent(this, BuyActivity.class);
        intent.putExtra("vipType",payType);
        intent.putExtra("Vip_list_id",id);
        intent.putExtra("name",etName.getText().toString());
        intent.putExtra("Price",price);
        intent.putExtra("remark",etRemark.getText().toString());
        intent.putExtra("phone",etPhone.getText().toString());
        startActivityForResult(intent,1);
    }

    @Override
    public void showLoadingView(boolean isShow) {
        if (isShow)loadingPop.setVisibility(View.VISIBLE);
        else loadingPop.setVisibility(View.GONE);
    }

    @Override
    public void load(boolean b) {
        // true turns the spinner on; false clears it only when it is spinning. It acts on the
        // refresh layout of the most recently opened popup.
        if (b) refreshLayout.setRefreshing(b);
        else if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showSureDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title names the friend's phone number, and msg comes from the caller. Only the
        // positive button proceeds, and doStart reads the form fields as they are at that moment.
        builder.setTitle("确定为" + etPhone.getText().toString() + "购买么?");
        builder.setMessage(msg);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doStart();
            }
        });
        builder.create().show();

    }

    private void showVIP() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_today_work, null, false);
        // The popup is full width, half the window height and anchored to the bottom; a 1920 px
        // decor view gives a 960 px popup. The final true makes it focusable.
        int height = getWindow().getDecorView().getHeight();
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height / 2, true);
        //设置PopupWindow的弹出和消失效果
        mPopupWindow.setAnimationStyle(R.style.avatar_dialog_style);
        //点击外部是否消失
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Dims the whole activity to half opacity while the popup is up; dismissPop and the
        // dismiss listener restore it to 1.
        getWindow().getDecorView().setAlpha(0.5f);
        //列表数据是会改变的
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView .setLayoutManager(new LinearLayoutManager(this));
        // Each popup gets a new RecyclerView, so adding the divider here does not stack
        // decorations.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorGreen);
        loadingPop = (LinearLayout) view.findViewById(R.id.loadingView);
        loadingPop.setVisibility(View.GONE);
        // The adapter starts with no data; rows arrive later through getVipList.
        mVipPopAdapter = new VipPopAdapter(this, null, false);
        recyclerView.setAdapter(mVipPopAdapter);
        mVipPopAdapter.setOnVipContentClickListener(new OnVipContentClickListener() {
            @Override
            public void click(VipPayEntity entity, View v, int position) {
                // Picking a row fills the content and price labels and stores the id and price for
                // doStart, then closes the popup.
                tvContent.setText(entity.getVip_title());
                tvPrice.setText("价格:"+entity.getVip_price()+"元");
                id = entity.getVip_id();
                price=entity.getVip_price();
                dismissPop();
            }
        });
        // Covers dismissals that bypass dismissPop, such as the back key, so the dimming does not
        // remain.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getWindow().getDecorView().setAlpha(1.0f);
                mPopupWindow = null;
            }
        });

        // showVIP runs from onClick only when payType is 1, so this requests the VIP list.
        if (payType==1)presenter.getVipList();
        else presenter.getClassList();
        // Pull-to-refresh in this popup always reloads the VIP list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getVipList();
            }
        });
    }
    /**
     * Builds the same popup as showVIP but backs it with ClassPopAdapter; course rows supply their
     * name, price and rcd id.
     */
    private void showClass() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_today_work, null, false);
        int height = getWindow().getDecorView().getHeight();
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height / 2, true);
        //设置PopupWindow的弹出和消失效果
        mPopupWindow.setAnimationStyle(R.style.avatar_dialog_style);
        //点击外部是否消失
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        getWindow().getDecorView().setAlpha(0.5f);
        //列表数据是会改变的
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView .setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.colorGreen);
        loadingPop = (LinearLayout) view.findViewById(R.id.loadingView);
        loadingPop.setVisibility(View.GONE);
        mClassPopAdapter = new ClassPopAdapter(this, null, false);
        recyclerView.setAdapter(mClassPopAdapter);
        mClassPopAdapter.setOnVipContentClickListener(new OnClassContentClickListener() {
            @Override
            public void click(ClassPayEntity entity, View v, int position) {
                tvContent.setText(entity.getLive_name());
                tvPrice.setText("价格:"+entity.getLive_price()+"元");
                id = entity.getRcd_id();
                price=entity.getLive_price();
                dismissPop();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getWindow().getDecorView().setAlpha(1.0f);
                mPopupWindow = null;
            }
        });

        // Course data arrives through getClassList into the adapter created above.
        presenter.getClassList();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh chooses the list by payType at the moment of the pull.
                if (payType==1)presenter.getVipList();
                else presenter.getClassList();
            }
        });
    }
}

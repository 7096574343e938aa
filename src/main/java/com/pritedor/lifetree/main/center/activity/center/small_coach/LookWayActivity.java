/*
 * Screen for choosing how a course is watched. The four option TextViews act as a single-choice
 * group: a tap moves the check icon to that view and records its index in position. The title
 * bar's save text then opens the dialog that matches the stored index, and the first option opens
 * none. No presenter logic is used; the screen works entirely through its views and that one
 * index.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach;

import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.PasswordWayDialog;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.PayWayDialog;
import com.pritedor.lifetree.main.center.activity.center.small_coach.dialog.VIPWayDialog;
import com.pritedor.lifetree.widget.TitleBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class LookWayActivity extends BaseTreeActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private TextView tvTeam;
    private TextView tvPassword;
    private TextView tvPay;
    private TextView tvVIP;
    private TextView[] tvs;
    /**
     * Index into tvs, written by doChecked and read by showDialog; it starts at 0 even though no
     * view shows the icon until one is tapped.
     */
    private int position = 0;  //当前选中


    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_way;
    }

    @Override
    protected void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("设置观看方式");
        titleBar.setTvRightText("保存");
        titleBar.setTvRightTextColor(R.color.colorContent);
        titleBar.visibleTvRightTextBtn(true);
        titleBar.setOnTitleBarAllClickListener(new TitleBar.OnTitleBarAllClickListener() {
            @Override
            public void onRightTextButtonClick(View v) {
                /**
                 *创建弹窗
                 */
                showDialog();
            }

            @Override
            public void onLeftButtonClick(View v) {

            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });
        tvTeam = (TextView) findViewById(R.id.tv_team);
        tvPassword = (TextView) findViewById(R.id.tv_password);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvVIP = (TextView) findViewById(R.id.tv_vip);

        // Array order fixes the indexes showDialog switches on: 0 team, 1 password, 2 pay, 3 VIP.
        tvs = new TextView[]{tvTeam, tvPassword, tvPay, tvVIP};
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        tvTeam.setOnClickListener(this);
        tvPassword.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvVIP.setOnClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // No screen logic lives in a presenter, so the library's plain base presenter is enough.
        return new MvpBasePresenter<>();
    }

    @Override
    public void onClick(View v) {
        doChecked(v.getId());
    }

    private void doChecked(@IdRes int id) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_selected);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Clears every other view so exactly one shows the icon; tapping tv_pay, for example, sets
        // position to 2.
        for (int i = 0; i < tvs.length; i++) {
            if (tvs[i].getId() == id) {
                tvs[i].setCompoundDrawables(null, null, drawable, null);
                position = i;
            } else {
                tvs[i].setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void showDialog() {
        // Case 0 opens nothing. The pay dialog can be dismissed by an outside tap and the VIP one
        // cannot, while the password dialog keeps its own setting.
        switch (position) {
            case 1:
                PasswordWayDialog dialog1 = new PasswordWayDialog(this);
                dialog1.show();
                break;
            case 2:
                PayWayDialog dialog2 = new PayWayDialog(this);
                dialog2.show();
                dialog2.clickOutsideDismiss(true);
                break;
            case 3:
                VIPWayDialog dialog3 = new VIPWayDialog(this);
                dialog3.show();
                dialog3.clickOutsideDismiss(false);
                break;
            case 0:
                break;
        }
    }

}

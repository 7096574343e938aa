/*
 * Sign-up form for an association activity. The user enters a name, phone, company and position,
 * and a tap on the button validates them. They are then posted with the user token and the
 * "classId" extra from the starting intent. The request runs on an IO thread and its reply is
 * handled on the main thread. A status of 1 returns result code 1 and closes the screen, and the
 * server message is shown as a toast whatever the status.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.StringUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignActivity extends BaseTreeActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etPosition;
    private EditText etCompany;
    private Button btSign;
    /**
     * Saved in initView so that sign() can read the "classId" extra later.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "我要报名", true, false, new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });
        //设置软键盘不自动弹起
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etPosition = findViewById(R.id.et_position);
        etCompany = findViewById(R.id.et_company);
        btSign = findViewById(R.id.bt_sign);
        intent = getIntent();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        btSign.setOnClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The request is made directly in sign(), so a bare base presenter with no logic of its
        // own is enough.
        return new MvpBasePresenter();
    }

    @Override
    public void onClick(View v) {
        // btSign is the only view given this listener, so every click here is a sign-up attempt.
        sign();
    }

    private void sign() {
        // Fields are checked in order and only the first problem is toasted; nothing is sent until
        // all checks pass.
        if (TextUtils.isEmpty(etName.getText())) {
            toast("请输入姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入电话号码");
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            toast("输入的电话号码格式有误");
        } else if (TextUtils.isEmpty(etCompany.getText())) {
            toast("请输入公司名");
        } else if (TextUtils.isEmpty(etPosition.getText())) {
            toast("请输入职位");
        } else {
            // The arguments go as token, name, phone, classId, company, position, and the token
            // comes from the stored user profile.
            ApiUtils.getVipApi()
                    .signAssociation(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),
                            etName.getText().toString(), etPhone.getText().toString(),
                            intent.getStringExtra("classId"), etCompany.getText().toString(),
                            etPosition.getText()
                            .toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBean<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBean<Object> objectResponseBean) {
                            // Only status 1 closes the screen with result code 1. On any other
                            // status the form stays open, and the server message is shown in both
                            // cases.
                            if (objectResponseBean.getStatus() == 1) {
                                setResult(1);
                                finish();
                            }
                            toast(objectResponseBean.getMsg());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a failed request the throwable's message is toasted and the form
                            // is left as it is, so the user can try again.
                            toast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}

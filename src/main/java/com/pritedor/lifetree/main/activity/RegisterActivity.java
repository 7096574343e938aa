/*
 * Registration screen that acts as the passive view for RegisterPresenterImpl. It binds the phone,
 * password, confirm-password, referee student id and code fields. Its clicks hand sendCode and
 * register to the presenter, which reads the inputs back through the getters and drives the
 * send-code button through setCodeBtnEnable and setCodeBtnText. initEvent uses mBtnsendcode, so it
 * has to run after initView has assigned it.
 */
package com.pritedor.lifetree.main.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.RegisterContract;
import com.pritedor.lifetree.main.activity.mvp.presenter.RegisterPresenterImpl;
import com.pritedor.lifetree.widget.ClearEditText;

public class RegisterActivity extends BaseTreeActivity<RegisterContract.View, RegisterPresenterImpl> implements RegisterContract.View {




    private Button mBtnsendcode;
    private ClearEditText mCetRefereeStudentId;
    private ClearEditText mCetsurepassword;
    private ClearEditText mCetpassword;
    private ClearEditText mCetphone;
    private EditText mEtcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Same style flag that MainActivity uses for its non-course tabs.
        initStyle(true);

        mBtnsendcode = (Button) findViewById(R.id.btn_send_code);
        mEtcode = (EditText) findViewById(R.id.et_code);
        mCetRefereeStudentId = (ClearEditText) findViewById(R.id.cet_RefereeStudentId);
        mCetsurepassword = (ClearEditText) findViewById(R.id.cet_sure_password);
        mCetpassword = (ClearEditText) findViewById(R.id.cet_password);
        mCetphone = (ClearEditText) findViewById(R.id.cet_phone);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Link from the registration form to the login screen.
        findViewById(R.id.tv_go_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
            }
        });
        mBtnsendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides when to request a code, and it updates the button through
                // the two setters below.
                getPresenter().sendCode();
            }
        });

        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().register();
            }
        });
    }

    /**
     * Called by the base class to build the presenter that getPresenter returns in the click
     * handlers.
     */
    @NonNull
    @Override
    public RegisterPresenterImpl createPresenter() {
        return new RegisterPresenterImpl();
    }


    /**
     * Returns the raw field text without trimming, so a blank field gives an empty string;
     * validation is left to the presenter.
     */
    @Override
    public String getMobile() {
        return mCetphone.getText().toString();
    }

    @Override
    public String getPassWord() {
        return mCetpassword.getText().toString();
    }

    @Override
    public String getSurePassWord() {
        return mCetsurepassword.getText().toString();
    }

    /**
     * Reads the referee student id field; it is named StdNo in the contract.
     */
    @Override
    public String getStdNo() {
        return mCetRefereeStudentId.getText().toString();
    }

    @Override
    public String getCode() {
        return mEtcode.getText().toString();
    }

    /**
     * Lets the presenter disable the send-code button, for example while a code request or
     * countdown is running.
     */
    @Override
    public void setCodeBtnEnable(boolean enable) {
        mBtnsendcode.setEnabled(enable);
    }

    @Override
    public void setCodeBtnText(String msg) {
        mBtnsendcode.setText(msg);
    }
}

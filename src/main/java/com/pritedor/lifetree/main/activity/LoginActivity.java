/*
 * Login screen feeding a LoginPresenterImpl: it binds the phone, password and code fields and the
 * remember checkbox, creates the IWXAPI handle, and hands each tap either to the presenter or to a
 * launch of the reset or register screen. The presenter reads input through the getters and
 * isSavePassword, can fill the phone and password fields through setMobile and setPassWord, and
 * controls the send-code button's state and label. getWxApi returns the handle made in initData,
 * so it is null until initData has run.
 */
package com.pritedor.lifetree.main.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.LoginContract;
import com.pritedor.lifetree.main.activity.mvp.presenter.LoginPresenterImpl;
import com.pritedor.lifetree.widget.ClearEditText;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseTreeActivity<LoginContract.View, LoginPresenterImpl> implements LoginContract.View {
    private ClearEditText mCetphone, mCetpassword;
    private Button mBtnsendcode;
    private CheckBox mCheckBox;
    private EditText mEtcode;
    private IWXAPI mApi;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initStyle(true);
        mBtnsendcode = (Button) findViewById(R.id.btn_send_code);
        mEtcode = (EditText) findViewById(R.id.et_code);
        mCetpassword = (ClearEditText) findViewById(R.id.cet_password);
        mCetphone = (ClearEditText) findViewById(R.id.cet_phone);
        mCheckBox = (CheckBox) findViewById(R.id.cb_save);
    }

    @Override
    protected void initData() {
        // The handle is kept in mApi and reaches the presenter only through getWxApi.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Runs after mApi is assigned, so the presenter already gets a non-null handle from
        // getWxApi here.
        getPresenter().initData();
    }

    @Override
    protected void initEvent() {
        mBtnsendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sendCode();
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().login();
            }
        });

        findViewById(R.id.tv_forget_pw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.startActivity(FindPasswordActivity.class);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(RegisterActivity.class));
        // Third-party sign-in is left to the presenter, which reaches the handle through getWxApi.
        findViewById(R.id.tv_wechat_login).setOnClickListener(v -> getPresenter().weChatLogin());
    }

    @NonNull
    @Override
    public LoginPresenterImpl createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public String getMobile() {
        return mCetphone.getText().toString();
    }

    @Override
    public void setMobile(String mobile) {
        // Lets the presenter fill the phone field, for example with a value it has stored.
        mCetphone.setText(mobile);
    }

    @Override
    public String getPassWord() {
        return mCetpassword.getText().toString();
    }

    @Override
    public void setPassWord(String passWord) {
        mCetpassword.setText(passWord);
    }

    @Override
    public String getCode() {
        // The code field is a plain EditText, unlike the phone and password fields.
        return mEtcode.getText().toString();
    }

    @Override
    public boolean isSavePassword() {
        // Read at the moment of the call, so it reflects the checkbox as it is when the presenter
        // asks.
        return mCheckBox.isChecked();
    }

    @Override
    public IWXAPI getWxApi() {
        return mApi;
    }

    @Override
    public void setCodeBtnEnable(boolean enable) {
        // Enabled state and label are set separately, so the presenter controls both.
        mBtnsendcode.setEnabled(enable);
    }

    @Override
    public void setCodeBtnText(String msg) {
        mBtnsendcode.setText(msg);
    }
}

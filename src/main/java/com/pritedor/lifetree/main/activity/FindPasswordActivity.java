/*
 * Password-reset screen in the app's MVP setup: it creates a FindPasswordPresenterImpl, binds the
 * phone, new password, confirm password and code fields, and forwards its two button taps to the
 * presenter. The presenter reads the typed values back through the getters and drives the
 * send-code button's enabled state and label through the two setters. No logic lives in the view
 * itself; validation and requests belong to the presenter.
 */
package com.pritedor.lifetree.main.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.FindPasswordContract;
import com.pritedor.lifetree.main.activity.mvp.presenter.FindPasswordPresenterImpl;
import com.pritedor.lifetree.widget.ClearEditText;

public class FindPasswordActivity extends BaseTreeActivity<FindPasswordContract.View, FindPasswordPresenterImpl> implements FindPasswordContract.View {
    private ClearEditText mCetphone, mCetpassword, mCetsurepassword, mCetcode;
    private Button mBtnsendcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        // The title comes from a string resource, and null is passed for the click listener.
        setTitleBar(R.id.title_bar, getString(R.string.text_find_password), true, false, false, null);
        mBtnsendcode = (Button) findViewById(R.id.btn_send_code);
        mCetcode = (ClearEditText) findViewById(R.id.cet_code);
        mCetsurepassword = (ClearEditText) findViewById(R.id.cet_sure_password);
        mCetpassword = (ClearEditText) findViewById(R.id.cet_password);
        mCetphone = (ClearEditText) findViewById(R.id.cet_phone);
    }

    /**
     * Nothing is loaded on entry; all work starts from the button taps.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Taps only notify the presenter; it pulls the field contents afterwards through the
        // getters below.
        mBtnsendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sendCode();
            }
        });

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sureEdit();
            }
        });
    }

    @NonNull
    @Override
    public FindPasswordPresenterImpl createPresenter() {
        return new FindPasswordPresenterImpl();
    }

    @Override
    public String getMobile() {
        // Each getter returns the field's current text as typed, an empty string when nothing is
        // entered; no trimming is done here.
        return mCetphone.getText().toString();
    }

    @Override
    public String getPassword() {
        return mCetpassword.getText().toString();
    }

    @Override
    public String getSurePassword() {
        return mCetsurepassword.getText().toString();
    }

    @Override
    public String getCode() {
        return mCetcode.getText().toString();
    }

    @Override
    public void setCodeBtnEnable(boolean enable) {
        // Enabled state and label are set by separate calls, so the presenter controls each on its
        // own.
        mBtnsendcode.setEnabled(enable);
    }

    @Override
    public void setCodeBtnText(String msg) {
        mBtnsendcode.setText(msg);
    }
}

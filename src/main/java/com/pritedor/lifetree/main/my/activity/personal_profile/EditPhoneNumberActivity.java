/*
 * Lets the user change their phone number with a verification code. The send-code and confirm
 * buttons only notify the presenter; the presenter reads the number and code through the getters
 * and drives the send-code button's label and enabled state through the two setters. When
 * editComplete is called, the user is logged out locally and from IM and sent to the login screen.
 */
package com.pritedor.lifetree.main.my.activity.personal_profile;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.my.mvp.contract.EditPhoneNumberContract;
import com.pritedor.lifetree.main.my.mvp.presenter.EditPhoneNumberPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.ClearEditText;

/**
 * 修改手机号码
 */

public class EditPhoneNumberActivity extends BaseTreeActivity<EditPhoneNumberContract.View,
        EditPhoneNumberPresenterImpl> implements EditPhoneNumberContract.View {

    /**
     * Kept as a field because the presenter changes its text and enabled state after the click.
     */
    private Button btnSendcode;
    private ClearEditText cetCode;
    private ClearEditText cetPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "修改手机号码", true, false, null);
        btnSendcode = (Button) findViewById(R.id.btn_send_code);
        cetCode = (ClearEditText) findViewById(R.id.cet_code);
        cetPhone = (ClearEditText) findViewById(R.id.cet_phone);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        btnSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter reads the typed number through getNewPhoneNumber when requesting a
                // code.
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
    public EditPhoneNumberPresenterImpl createPresenter() {
        return new EditPhoneNumberPresenterImpl();
    }

    @Override
    public String getNewPhoneNumber() {
        // Returns the raw text with no trimming or format check, so an empty field gives an empty
        // string.
        return cetPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return cetCode.getText().toString();
    }

    @Override
    public void setCodeBtnText(String msg) {
        btnSendcode.setText(msg);
    }

    @Override
    public void setCodeBtnEnable(boolean enable) {
        // Lets the presenter block repeat code requests; while disabled, clicks do not reach the
        // listener.
        btnSendcode.setEnabled(enable);
    }

    @Override
    public void editComplete() {
        // The saved login status is cleared before the IM logout and the jump to the login screen,
        // so the user is treated as logged out after the number change.
        ProfileSpUtils.getInstance().saveLoginSatus(false);
        ImEnter.getInstance(BaseApplication.getContext()).logoutIM();
        // The login screen is opened and this screen is closed, so going back does not return
        // here.
        startActivityAndFinishSelf(LoginActivity.class);
    }
}

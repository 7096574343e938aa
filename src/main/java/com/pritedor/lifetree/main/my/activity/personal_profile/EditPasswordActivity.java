/*
 * Lets the user change their password with three inputs: old password, new password and the
 * repeated new password. The confirm button only notifies the presenter; the presenter reads the
 * fields back through the three getters, and editCompleted closes the screen. Nothing is loaded at
 * start, so initData is empty.
 */
package com.pritedor.lifetree.main.my.activity.personal_profile;

import android.support.annotation.NonNull;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.mvp.contract.EditPasswordContract;
import com.pritedor.lifetree.main.my.mvp.presenter.EditPasswordPresenterImpl;
import com.pritedor.lifetree.widget.ClearEditText;

/**
 * 修改密码界面
 */

public class EditPasswordActivity extends BaseTreeActivity<EditPasswordContract.View, EditPasswordPresenterImpl>
        implements EditPasswordContract.View {

    /**
     * The text fields are read fresh on every getter call, so they must be bound in initView
     * before the confirm button can be pressed.
     */
    private ClearEditText cetRePassword;
    private ClearEditText cetNewPassword;
    private ClearEditText cetOldPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "修改密码", true, false, null);
        cetRePassword = (ClearEditText) findViewById(R.id.cet_re_password);
        cetNewPassword = (ClearEditText) findViewById(R.id.cet_new_password);
        cetOldPassword = (ClearEditText) findViewById(R.id.cet_old_password);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validating and submitting the passwords is left to the presenter, which reads
                // the fields through the getters below.
                getPresenter().sureEdit();
            }
        });
    }

    @NonNull
    @Override
    public EditPasswordPresenterImpl createPresenter() {
        return new EditPasswordPresenterImpl();
    }

    @Override
    public String getOldPassword() {
        // Returns the raw text, with no trimming, so an empty field gives an empty string.
        return cetOldPassword.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return cetNewPassword.getText().toString();
    }

    @Override
    public String getRePassword() {
        return cetRePassword.getText().toString();
    }

    @Override
    public void editCompleted() {
        // Closing the screen is the only completion step; no result is returned to the caller.
        finish();
    }
}

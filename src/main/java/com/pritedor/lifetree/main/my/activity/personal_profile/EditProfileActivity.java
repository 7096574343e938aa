/*
 * Provides one shared screen for editing a single profile field, with the field chosen by the
 * EDIT_CODE int extra in the launching intent. On start the presenter reads the code through
 * getEditCode and fills the title and current value through setTitle and setEditContent. Save
 * hands control to the presenter, which reads the edited text via getInfo and calls editCompleted
 * to close the screen.
 */
package com.pritedor.lifetree.main.my.activity.personal_profile;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.mvp.contract.EditProfileContract;
import com.pritedor.lifetree.main.my.mvp.presenter.EditProfilePresenterImpl;
import com.pritedor.lifetree.widget.ClearEditText;

/**
 * 编辑资料界面 名字，学校名称，学号
 * 单位名称，职务，固定电话，手机，及邮编，地址
 */

public class EditProfileActivity extends BaseTreeActivity<EditProfileContract.View, EditProfilePresenterImpl>
        implements EditProfileContract.View {

    /**
     * Header label that the presenter fills to name the field being edited.
     */
    private TextView tvTitle;
    private ClearEditText mClearEditText;

    /**
     * Intent extra key that callers use to pass one of the EDIT_* codes below.
     */
    public static final String EDIT_CODE = "editCode";
    //名字，学校名称，学号
    public static final int EDIT_NAME = 214748364;
    /**
     * The codes are distinct, consecutive ints and are compared only against one another, so any
     * new code must not collide with them.
     */
    public static final int EDIT_STUD_NUMBER = 214748365;
    public static final int EDIT_CLASS_NAME = 214748366;
    //单位名称
    public static final int EDIT_JOB = 214748367;
    //固定电话，手机，邮编，地址
    public static final int EDIT_FIX_PHONE = 214748368;
    public static final int EDIT_PHONE = 214748369;
    public static final int EDIT_POST = 214748370;
    public static final int EDIT_ADDRESS = 214748371;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initView() {
        initStyle(false);
        // Runs only on API level 21 and above. Other versions keep the style set by initStyle.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.colorLightBlack));
        }
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mClearEditText = (ClearEditText) findViewById(R.id.cet);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // The presenter decides which field to show by calling back into getEditCode.
            getPresenter().initData();
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().saveEditInfo();
            }
        });
    }

    @NonNull
    @Override
    public EditProfilePresenterImpl createPresenter() {
        return new EditProfilePresenterImpl();
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setEditContent(String content) {
        mClearEditText.setText(content);
        // Puts the cursor after the prefilled text so typing appends rather than inserting at the
        // start.
        mClearEditText.setSelection(mClearEditText.length());
    }

    @Override
    public String getInfo() {
        // Returns the raw edited text, with no trimming, for the presenter to save.
        return mClearEditText.getText().toString();
    }

    @Override
    public int getEditCode() {
        // A missing extra falls back to EDIT_NAME, so a launch without EDIT_CODE edits the name.
        return this.getIntent().getIntExtra(EDIT_CODE, EDIT_NAME);
    }

    @Override
    public void editCompleted() {
        finish();
    }
}

/*
 * Form for applying to join a class. On creation it asks the presenter for the classes, and
 * getClasssResult fills the spinner with them or shows the error. Tapping Apply opens a progress
 * dialog, reads the name, phone, selected class id and reason, and passes them to the presenter.
 * applyJoinClassResult shows a toast, closes the screen only on success, and dismisses the dialog
 * in both cases.
 */
package com.pritedor.lifetree.main.community.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.adapter.SpinnerClassSelectAdapter;
import com.pritedor.lifetree.main.community.bean.ClassBean;
import com.pritedor.lifetree.main.community.view.IApplyClassView;
import com.pritedor.lifetree.main.community.view.presenter.impl.ApplyClassPresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.TitleBar;

import java.util.List;

public class ApplyClassActivity extends BaseMvpActivity<IApplyClassView, ApplyClassPresenter> implements View.OnClickListener, IApplyClassView {

    private Spinner mSpinnerClassSelect;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtReason;
    private TextView mTvApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group);
        initView();
        initStyle(true);
    }

    @Override
    protected ApplyClassPresenter createPresenter() {
        return new ApplyClassPresenter(this);
    }

    private void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_apply_group), true, false, new MyOnTitleBarClickListener());
        mSpinnerClassSelect = (Spinner) findViewById(R.id.spinner_select_class);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtReason = (EditText) findViewById(R.id.et_reason);
        mTvApply = (TextView) findViewById(R.id.tv_apply);
        mTvApply.setOnClickListener(this);

        // The spinner stays empty until getClasssResult gives it an adapter. If loading fails it
        // stays empty.
        mPresenter.getClasss();
    }

    private class MyOnTitleBarClickListener implements TitleBar.OnTitleBarClickListener {
        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                applyJoinClass();
                break;
        }

    }

    private void applyJoinClass() {
        // The dialog opened here is dismissed only in applyJoinClassResult, so the presenter must
        // call back on every outcome or the dialog stays up.
        showProgressDialog(getString(R.string.text_doing));
        // Text fields are trimmed but not checked here, so blank input reaches the presenter as
        // empty strings.
        String name = mEtName.getText().toString().trim();
        String phoneNumber = mEtPhone.getText().toString().trim();
        // The id comes from SpinnerClassSelectAdapter's getItemId for the selected row. With
        // nothing selected, for example after a failed class load, Android returns
        // AdapterView.INVALID_ROW_ID, which is -1.
        long classId = mSpinnerClassSelect.getSelectedItemId();
        String reason = mEtReason.getText().toString().trim();
        mPresenter.applyJoinClass(name, phoneNumber, classId, reason);
    }

    @Override
    public void getClasssResult(boolean isSuccess, List<ClassBean> list, String errorMsg) {
        if (isSuccess) {
            // A new adapter is built from each successful result, replacing any earlier list.
            mSpinnerClassSelect.setAdapter(new SpinnerClassSelectAdapter(this, list));
        } else {
            toast(errorMsg);
        }
    }

    @Override
    public void applyJoinClassResult(boolean isSuccess, String errorMsg) {
        if (isSuccess) {
            // On success a fixed confirmation text is shown and the screen closes. On failure the
            // presenter's message is shown and the form stays open for another try.
            toast("申请请求已发送");
            finish();
        } else {
            toast(errorMsg);
        }
        dismissProgressDialog();
    }
}

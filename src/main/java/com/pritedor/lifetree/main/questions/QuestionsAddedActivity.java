/*
 * Form screen for submitting a question. It lays out four text fields, and its apply button hands
 * control to the presenter, which can read the entries back through the getters. The fields are
 * looked up in initView, so the getters only work after that has run. When the presenter reports
 * success, the screen closes itself.
 */
package com.pritedor.lifetree.main.questions;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsAddedContract;
import com.pritedor.lifetree.main.questions.mvp.presenter.QuestionsAddedPresenterImpl;

/**
 * Description: 问题提交窗口
 */
public class QuestionsAddedActivity extends BaseTreeActivity<QuestionsAddedContract.View, QuestionsAddedPresenterImpl> implements QuestionsAddedContract.View {

    private EditText etSupplement;
    private EditText etRecord;
    private EditText etPhone;
    private EditText etName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_add;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "提交问题", true, false, null);
        etSupplement = (EditText) findViewById(R.id.et_supplement);
        etRecord = (EditText) findViewById(R.id.et_record);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etName = (EditText) findViewById(R.id.et_name);
    }

    /**
     * Nothing is preloaded; the form starts with whatever the layout defines.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity does no checks of its own before delegating to the presenter.
                getPresenter().apply();
            }
        });
    }

    @NonNull
    @Override
    public QuestionsAddedPresenterImpl createPresenter() {
        return new QuestionsAddedPresenterImpl();
    }

    //name
    @Override
    public String getName() {
        // Returns the raw text, untrimmed, or an empty string when nothing was typed.
        return etName.getText().toString();
    }

    //phone
    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    //record
    @Override
    public String getRecord() {
        return etRecord.getText().toString();
    }

    //supplement
    @Override
    public String getSupplement() {
        return etSupplement.getText().toString();
    }

    @Override
    public void applySuccess() {
        // Closing is the only response to success; no message is shown here.
        finish();
    }
}

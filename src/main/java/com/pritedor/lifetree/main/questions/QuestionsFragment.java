/*
 * Question-and-answer chat screen made of a message list backed by QuestionsAdapter, a text input
 * and a send button. initData seeds the list with one greeting entry. Send asks the presenter,
 * which takes the text through getInput and returns new entries through upDataAdd. There they are
 * appended and the list scrolls to the newest one. The adapter's satisfaction callback opens the
 * thank-you dialog.
 */
package com.pritedor.lifetree.main.questions;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pritedor.imlibs.widget.PastEditText;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeFragment;
import com.pritedor.lifetree.main.questions.adapter.QuestionsAdapter;
import com.pritedor.lifetree.main.questions.entity.QuestionsEntity;
import com.pritedor.lifetree.main.questions.mvp.contract.QuestionsContract;
import com.pritedor.lifetree.main.questions.mvp.presenter.QuestionsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 问题解决界面
 */

public class QuestionsFragment extends BaseTreeFragment<QuestionsContract.View, QuestionsPresenterImpl> implements QuestionsContract.View {
    private PastEditText pastEditText;
    private Button btnSend;
    private RecyclerView mRecyclerView;
    private QuestionsAdapter mAdapter;
    /**
     * Kept as a field so upDataAdd can scroll it to the last entry.
     */
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_questions;
    }

    @Override
    protected void initView(View view) {
        setTitleBar(R.id.title_bar, "答疑解惑", false, false, null);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        pastEditText = (PastEditText) view.findViewById(R.id.et_msg);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        mLayoutManager  = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no entries; initData supplies the first one.
        mAdapter = new QuestionsAdapter(mContext, null, false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        //解决键盘和聊天列表冲突
        (getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        List<QuestionsEntity> question = new ArrayList<>();
        QuestionsEntity questionsEntity = new QuestionsEntity();
        // The greeting is flagged with is_self set to 0 and handed to upDate, while later entries
        // go through upDateAdd.
        questionsEntity.setIs_self(0);
        questionsEntity.setMsg("您好，生命树小智很高兴为您服务。请输入您的问题关键字。");
        question.add(questionsEntity);
        mAdapter.upDate(question);
    }

    @Override
    protected void initEvent(View view) {
        pastEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the input holds at least one character, so
                // the clearing done in getInput disables it again.
                btnSend.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().sendMsg();
            }
        });

        mAdapter.setOnSatisfactionListener(new OnSatisfactionListener() {
            @Override
            public void onClick() {
                //弹出满意度弹框
                ThankfulDialogForQuestion dialogForQuestion = new ThankfulDialogForQuestion(mContext);
                // Touches outside the dialog will not close it.
                dialogForQuestion.show();
                dialogForQuestion.setCanceledOnTouchOutside(false);
            }
        });
    }

    @NonNull
    @Override
    public QuestionsPresenterImpl createPresenter() {
        return new QuestionsPresenterImpl();
    }

    @Override
    public String getInput() {
        // Reading the input also clears the field, so a second call returns an empty string; call
        // it once per send.
        String msg = pastEditText.getText().toString();
        pastEditText.setText("");
        return msg;
    }

    @Override
    public void upDataAdd(List<QuestionsEntity> list) {
        mAdapter.upDateAdd(list);
        // Scrolls to index size minus one, so with four entries it moves to position 3, the
        // newest.
        mLayoutManager.scrollToPosition(mAdapter.getEList().size() - 1);
    }
}

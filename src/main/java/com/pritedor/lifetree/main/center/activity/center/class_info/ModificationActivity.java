/*
 * Collects one line of text and returns it to the caller as the "result" extra with result code 1.
 * The title is chosen from the editCode extra in initEvent: 4 sets the slogan title, and 5 to 7
 * set the live title, introduction and time. Any other value leaves the title from the layout.
 */
package com.pritedor.lifetree.main.center.activity.center.class_info;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class ModificationActivity extends BaseTreeActivity implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvTitle, tvCommit;
    private EditText etContent;
    private Intent intent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        etContent = (EditText) findViewById(R.id.et_content);
        intent = getIntent();
        // Status bar colour can only be set from API 21 on, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        switch (intent.getIntExtra("editCode", 0)) {
            case 5:
                tvTitle.setText("填写直播标题");
                break;
            case 6:
                tvTitle.setText("填写直播介绍");
                break;
            case 7:
                tvTitle.setText("填写直播时间");
                break;
            case 4:
                tvTitle.setText("更改班级口号");
                break;
            default:
                break;
        }
        imgBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    public void onClick(View v) {
        // This local intent shadows the field holding the starting intent; it only carries the
        // reply.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                // Back finishes without setting a result, so the caller receives the default
                // cancelled code.
                finish();
                break;
            case R.id.tv_commit:
                // The check looks at the untrimmed text, so input of only spaces passes and is
                // returned as an empty string.
                if (TextUtils.isEmpty(etContent.getText())) {
                    toast("请输入内容");
                    return;
                }
                intent.putExtra("result", etContent.getText().toString().trim());
                // Callers must test for result code 1, which differs from RESULT_OK.
                setResult(1,intent);
                finish();
                break;
        }
    }
}

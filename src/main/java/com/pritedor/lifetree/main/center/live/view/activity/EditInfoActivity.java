/*
 * Edits a single text attribute (slogan, mission, introduction or name) of the item whose id
 * arrives in the "ID" extra. The extra keyed by EDIT_TYPE picks the field; initParams sets the
 * title, the label used in the empty-input warning and the static EDIT code. Saving sends the id,
 * that code and the trimmed text to the presenter, and on success editInfoResult raises
 * LiveConstants.EDIT_SUCC for other screens and closes.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.LiveConstants;
import com.pritedor.lifetree.main.center.live.presenter.impl.EditInfoPresenter;
import com.pritedor.lifetree.main.center.live.view.IEditInfoView;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;
import com.pritedor.lifetree.widget.ClearEditText;

public class EditInfoActivity extends BaseMvpActivity<IEditInfoView, EditInfoPresenter> implements IEditInfoView , View.OnClickListener{

    /**
     * Used both as the intent extra key and as EDIT's starting value.
     */
    public static final String EDIT_TYPE = "0";
    public static final String EDIT_TYPE_SLOGAN = "1"; //口号
    public static final String EDIT_TYPE_MISSION = "2"; //使命
    public static final String EDIT_TYPE_REFERRAL = "3"; //介绍
    public static final String EDIT_TYPE_NAME = "4"; //名称

    /**
     * Static, so it keeps the value last set by any instance; initParams changes it only for the
     * four known types.
     */
    public static String EDIT = EDIT_TYPE;
    private ClearEditText mClearEditText;
    private TextView tvTitle;
    private String mId;
    public String Editinfo;

    @Override
    protected EditInfoPresenter createPresenter() {
        return new EditInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initActivityStyle();
        // initView must run first, because initParams writes into tvTitle.
        initView();
        initParams();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mClearEditText = (ClearEditText) findViewById(R.id.cet);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    private void initParams() {
        String stringExtra = getIntent().getStringExtra(EDIT_TYPE);
        mId = getIntent().getStringExtra("ID");
        if( stringExtra.equals( EDIT_TYPE_SLOGAN ) ){
            Editinfo = "口号";
            tvTitle.setText("修改口号");
            EDIT = EDIT_TYPE_SLOGAN;
        }else if( stringExtra.equals( EDIT_TYPE_MISSION ) ){
            Editinfo = "使命";
            tvTitle.setText("修改使命");
            EDIT = EDIT_TYPE_MISSION;
        }else if( stringExtra.equals( EDIT_TYPE_REFERRAL ) ){
            Editinfo = "介绍";
            tvTitle.setText("修改介绍");
            EDIT = EDIT_TYPE_REFERRAL;
        }else if ( stringExtra.equals( EDIT_TYPE_NAME ) ){
            Editinfo = "名称";
            tvTitle.setText("修改名称");
            EDIT = EDIT_TYPE_NAME;
        }
    }

    private void initActivityStyle() {
        initStyle(false);
        // Runs only on LOLLIPOP (API 21) and above, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorLightBlack));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered, so there is no id check; text that is empty after
        // trimming shows a warning and nothing is sent.
        String trim = mClearEditText.getText().toString().trim();
        if( TextUtils.isEmpty( trim )){
            toast(Editinfo+"不能为空");
        }else {
            mPresenter.editInfo(mId,EDIT,trim);
        }
    }

    @Override
    public void editInfoResult(boolean isSucceed, String err) {
        dismissProgressDialog();
        if( isSucceed ){
            toast("修改成功");
            // Static flag that other screens can read to know an edit went through.
            LiveConstants.EDIT_SUCC = true;
            finish();
        }else {
            toast(err);
        }
    }
}

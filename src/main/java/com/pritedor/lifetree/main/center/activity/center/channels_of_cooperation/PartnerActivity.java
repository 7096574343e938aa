/*
 * Partner application form. The type arrives as a String extra from the cooperation menu and sets
 * the label, and the user can change it through the same popup layout. signUp checks the fields in
 * a fixed order and stops at the first problem with a toast. If every check passes, it builds a
 * parameter map and passes it to the presenter's submitGroup. The presenter answers through the
 * ChannelsContract.View methods: destroy closes the form, goAnswer opens the next screen and
 * closes this one, and getType exposes the current type.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.ChannelsContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ChannelsPresenterImpl;
import com.pritedor.lifetree.utils.IdcardValidator;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 合作伙伴申请
 */

public class PartnerActivity extends BaseTreeActivity<ChannelsContract.View, ChannelsPresenterImpl> implements View.OnClickListener, ChannelsContract.View {
    private PopupWindow mPopupWindow;
    private ImageView ivOpen;
    private TextView tvPartnerType;
    /**
     * Current partner type as "1", "2" or "3". It is read from the intent, changed by the popup
     * and sent as the type parameter.
     */
    private String type;
    private Intent mIntent;
    private EditText etName, etPhone, etIdCard, etReason;
    /**
     * Request parameters, rebuilt on each valid submit so that a class_id from an earlier type 3
     * attempt does not carry over.
     */
    private Map<String, String> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_partner), true, false, null);
        tvPartnerType = (TextView) findViewById(R.id.tv_partner_type);
        ivOpen = (ImageView) findViewById(R.id.iv_open);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etReason = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    protected void initData() {
        mIntent = getIntent();
        // The extra must hold an integer string. A value outside 1 to 3 leaves the label empty,
        // and signUp then rejects the form.
        type = mIntent.getStringExtra("type");
        switch (Integer.parseInt(type)) {
            case 1:
                tvPartnerType.setText("老师");
                break;
            case 2:
                tvPartnerType.setText("义工");
                break;
            case 3:
                tvPartnerType.setText("班主任");
                break;
        }
    }

    @Override
    protected void initEvent() {
        tvPartnerType.setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @NonNull
    @Override
    public ChannelsPresenterImpl createPresenter() {
        return new ChannelsPresenterImpl();
    }

    //选择合伙人类型
    @Override
    public void onClick(View v) {
        // Popup choices update both the label and type, but signUp checks only the label.
        switch (v.getId()) {
            case R.id.layout_teacher:
                tvPartnerType.setText("老师");
                dismissPw();
                type = "1";
                break;
            case R.id.tv_partner_type:
                showPw();
                break;
            case R.id.btn_apply:
                signUp();
                break;
            case R.id.layout_worker:
                tvPartnerType.setText("义工");
                dismissPw();
                type = "2";
                break;
            case R.id.layout_group:
                tvPartnerType.setText("班主任");
                dismissPw();
                type = "3";
                break;
        }
    }

    private void showPw() {
        if (mPopupWindow == null) {
            // Built once and reused; dismissing it restores the window alpha through the listener
            // below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_pw_partner, null);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //添加pop关闭的事件，主要是为了实现背景半透明
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
            view.findViewById(R.id.layout_teacher).setOnClickListener(this);
            view.findViewById(R.id.layout_worker).setOnClickListener(this);
            view.findViewById(R.id.layout_group).setOnClickListener(this);
        }

        //显示PopupWindow
        mPopupWindow.showAsDropDown(ivOpen, 0, 0);
        // Anchored under the arrow icon with no offset; the window stays dimmed to 40% until the
        // dismiss listener restores it.
        setBackgroundAlpha(0.4f);
    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void dismissPw() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //信息验证
    public void signUp() {
        // The checks run in this order: name, phone present, phone format, ID card present, ID
        // card format, type label, reason. For example, a filled name with an empty phone stops at
        // the second check.
        if (TextUtils.isEmpty(etName.getText())) {
            toast("请输入姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入电话号码");
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            toast("您输入的电话号码有误");
        } else if (TextUtils.isEmpty(etIdCard.getText())) {
            toast("请输入身份证号");
        } else if (!IdcardValidator.isValidatedAllIdcard(etIdCard.getText().toString().trim())) {
            toast("您输入的的身份证格式有误");
        } else if (TextUtils.isEmpty(tvPartnerType.getText())) {
            toast("请选择合伙人的类型");
        } else if (TextUtils.isEmpty(etReason.getText())) {
            toast("请说名申请的理由");
        } else {
            map = new HashMap<>();
            map.put("name", etName.getText().toString().trim());
            map.put("phone", etPhone.getText().toString().trim());
            map.put("IDCard", etIdCard.getText().toString().trim());
            map.put("type", type);
            // class_id is added only for type 3 and is taken from the stored profile.
            if ("3".equals(type)) {
                map.put("class_id", ProfileSpUtils.getInstance().getUserProfie().getClass_manage_id());
            }
            // The user_id key carries the stored user token.
            map.put("user_id", ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            map.put("reason", etReason.getText().toString().trim());
            // partner_type is always "1", and this form passes 1 as the second argument to
            // submitGroup.
            map.put("partner_type", "1");
            presenter.submitGroup(map, 1);

        }
    }

    @Override
    public void destroy() {
        // Called by the presenter to close the form.
        finish();
    }

    @Override
    public void goAnswer(String url, String id, String tid) {
        Intent intent;
        // Type 3 goes to StudyVideoActivity and the other types go to AnswerActivity; both get the
        // same extras.
        if ("3".equals(type)) {
            intent = new Intent(mContext, StudyVideoActivity.class);
        } else {
            intent = new Intent(mContext, AnswerActivity.class);
        }
        intent.putExtra("TopicsId", tid);
        intent.putExtra("url", url);
        intent.putExtra("type", Integer.parseInt(type));
        intent.putExtra("bodyType", type);
        // id must parse as an integer because apply_id is sent as an int, the same form
        // ChannelsOfCooperationActivity uses for code 2.
        intent.putExtra("apply_id", Integer.parseInt(id));
        startActivity(intent);
        // Finishing takes the form off the back stack, so going back from the next screen skips
        // it.
        finish();
    }

    @Override
    public String getType() {
        // Returns the type currently selected, through the view contract.
        return type;
    }
}

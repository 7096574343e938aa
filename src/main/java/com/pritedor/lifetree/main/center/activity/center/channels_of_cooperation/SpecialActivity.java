/*
 * Special cooperation application form. The apply button runs signUp, which checks name, phone
 * presence, phone format, address and reason in that order. It toasts at the first failure;
 * otherwise it sends the fields to the presenter's signUp with 3. From the ChannelsContract.View
 * methods, destroy closes the form, goAnswer has an empty body and getType returns null.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.ChannelsContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ChannelsPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SpecialActivity extends BaseTreeActivity<ChannelsContract.View, ChannelsPresenterImpl> implements ChannelsContract.View, View.OnClickListener {
    private EditText etName, etPhone, etAddress, etReason;
    private Button btApply;
    /**
     * Created once in initData and refilled on each valid submit; the same five keys are put every
     * time, so old values are overwritten.
     */
    private Map<String, String> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_SpecialApplication), true, false, null);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etAddress = (EditText) findViewById(R.id.et_address);
        etReason = (EditText) findViewById(R.id.et_reason);
        btApply = (Button) findViewById(R.id.btn_apply);
    }

    @Override
    protected void initData() {
        map = new HashMap<String, String>();
    }

    @Override
    protected void initEvent() {
        btApply.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ChannelsPresenterImpl createPresenter() {
        return new ChannelsPresenterImpl();
    }

    @Override
    public void destroy() {
        finish();
    }

    @Override
    public void goAnswer(String url, String id, String tid) {

    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Only the apply button registers this listener, so any click that reaches here is a
        // submit.
        signUp();
    }

    //申请专项合作
    private void signUp() {
        // A failing check shows its toast and sends nothing; for example, a filled name and phone
        // with an empty address stops at the address check.
        if (TextUtils.isEmpty(etName.getText())) {
            toast("请输入姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入电话号码");
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString().trim())) {
            toast("您输入的电话格式有误");
        } else if (TextUtils.isEmpty(etAddress.getText())) {
            toast("请输入地址");
        } else if (TextUtils.isEmpty(etReason.getText())) {
            toast("请输入理由");
        } else {
            map.put("name", etName.getText().toString().trim());
            map.put("phone", etPhone.getText().toString().trim());
            map.put("reason", etReason.getText().toString().trim());
            map.put("address", etAddress.getText().toString().trim());
            // user_id carries the stored user token, and the 3 passed next marks this form to the
            // presenter.
            map.put("user_id", ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            presenter.signUp(map, 3);
        }
    }
}

/*
 * Collects an organisation application: organisation name, contact name, phone, introduction, a
 * type picked from a popup list, and a reason. When every field passes validation, it hands them
 * to the channels presenter's signUp as a string map. Taps on the type label, the apply button and
 * the five popup rows all arrive at the one onClick. The popup rows set the type code and label
 * and then close the popup. The popup is built on first use and reused after that; while it is
 * open the activity window is dimmed to 0.4 alpha, and its dismiss listener restores full alpha.
 */
package com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.center.mvp.contract.ChannelsContract;
import com.pritedor.lifetree.main.center.mvp.presenter.ChannelsPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AgencyToApplyForActivity extends BaseTreeActivity<ChannelsContract.View, ChannelsPresenterImpl> implements View.OnClickListener, ChannelsContract.View {
    private EditText etOrganization;
    private EditText etName;
    private EditText etPhone;
    private EditText etIntroduce;
    private EditText etReason;
    private Button btApply;
    private ImageView isOpen;
    private TextView tvType;
    /**
     * Code for org_type, "1" to "5", set only by a popup row click; it stays null until a row is
     * chosen.
     */
    private String type;
    private ScrollView scrollView;
    private PopupWindow mPopupWindow;
    private Handler handler;
    /**
     * Created once in initData and reused, so each successful submit overwrites the same seven
     * keys.
     */
    private Map<String, String> map;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agency_to_apply_for;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, getString(R.string.text_AgencyToApplyFor), true, false, (String) null);
        etOrganization = (EditText) findViewById(R.id.et_organization_name);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etIntroduce = (EditText) findViewById(R.id.et_introduce);
        tvType = (TextView) findViewById(R.id.tv_group);
        etReason = (EditText) findViewById(R.id.et_reason);
        btApply = (Button) findViewById(R.id.bt_apply);
        isOpen = (ImageView) findViewById(R.id.iv_open);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    @Override
    protected void initData() {
        map = new HashMap<>();
        // The no-argument Handler posts to the looper of the thread that creates it.
        handler = new Handler();
    }

    @Override
    protected void initEvent() {
        btApply.setOnClickListener(this);
        tvType.setOnClickListener(this);
    }

    @Override
    @NonNull
    public ChannelsPresenterImpl createPresenter() {
        return new ChannelsPresenterImpl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group:
                // Posting runs the scroll and the popup after the current click is handled, and
                // scrolling to the bottom first lets the popup anchor to isOpen's scrolled
                // position.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        showPw();
                    }
                });

                break;
            case R.id.bt_apply:
                signUp();
                break;
            // Each popup row stores its numeric org_type code and shows the matching label in
            // tvType, then closes the popup, which also resets the window alpha through the
            // dismiss listener.
            case R.id.layout_government:
                type = "1";
                tvType.setText("政府");
                dismissPw();
                break;
            case R.id.layout_education:
                type = "2";
                tvType.setText("教育局");
                dismissPw();
                break;
            // This case sets the code after dismissing, which gives the same result as the other
            // rows.
            case R.id.layout_school:
                tvType.setText("学校");
                dismissPw();
                type = "3";
                break;
            case R.id.layout_training:
                type = "4";
                tvType.setText("培训机构");
                dismissPw();
                break;
            case R.id.layout_personage:
                type = "5";
                tvType.setText("个人");
                dismissPw();
                break;
        }
    }

    /**
     * View-contract callback that lets the presenter close this screen.
     */
    @Override
    public void destroy() {
        finish();
    }

    @Override
    public void goAnswer(String url, String id, String tid) {

    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, so one tap shows at
     * most one toast. The phone must be non-empty and must also pass StringUtils.isMobileNO. The
     * type check reads tvType's displayed text, not the type field. Emptiness is tested before
     * trimming, so input made only of spaces passes and is sent as an empty string.
     */
    private void signUp() {
        if (TextUtils.isEmpty(etOrganization.getText())) {
            toast("请输入机构名称");
        } else if (TextUtils.isEmpty(etName.getText())) {
            toast("请输入联系人姓名");
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            toast("请输入联系方式");
        } else if (!StringUtils.isMobileNO(etPhone.getText().toString())) {
            toast("您输入的电话格式有误");
        } else if (TextUtils.isEmpty(etIntroduce.getText())) {
            toast("请输入简要的介绍");
        } else if (TextUtils.isEmpty(tvType.getText())) {
            toast("请选择申请的类型");
        } else if (TextUtils.isEmpty(etReason.getText())) {
            toast("请输入申请的理由");
        } else {
            map.put("org_name", etOrganization.getText().toString().trim());
            map.put("name", etName.getText().toString().trim());
            map.put("phone", etPhone.getText().toString().trim());
            map.put("introduce", etIntroduce.getText().toString().trim());
            map.put("org_type", type);
            map.put("reason", etReason.getText().toString().trim());
            // user_id carries the user token from the stored profile.
            map.put("user_id", ProfileSpUtils.getInstance().getUserProfie().getUser_token());
            presenter.signUp(map, 2);
        }
    }


    @Override
    public String getType() {
        return null;
    }


    /**
     * 选择机构类型的弹出列表
     */
    private void showPw() {
        // Only the first call inflates the view and wires the listeners; later calls reuse the
        // same window and only show it again.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_pw_agency, null);
            // Because the window is focusable, has a background drawable and is outside-touchable,
            // a tap outside it dismisses it.
            mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1);
                }
            });
            view.findViewById(R.id.layout_government).setOnClickListener(this);
            view.findViewById(R.id.layout_education).setOnClickListener(this);
            view.findViewById(R.id.layout_school).setOnClickListener(this);
            view.findViewById(R.id.layout_training).setOnClickListener(this);
            view.findViewById(R.id.layout_personage).setOnClickListener(this);
        }
        // Drops below the isOpen icon, shifted up 40 pixels, and then dims the window behind it.
        mPopupWindow.showAsDropDown(isOpen, 0, -40);
        setBackgroundAlpha(0.4f);
    }

    /**
     * Sets the alpha of the activity window's attributes; 1 is fully opaque, and 0.4 is used while
     * the popup is showing.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Does nothing when the popup has not been built or is already hidden; a real dismissal fires
     * the listener that restores alpha 1.
     */
    private void dismissPw() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}

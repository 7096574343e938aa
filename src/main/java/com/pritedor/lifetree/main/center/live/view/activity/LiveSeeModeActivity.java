/*
 * Lets the host choose how viewers may enter a live broadcast and returns that choice to the
 * caller. A radio group offers four options, and each of the last three opens a dialog that asks
 * for a password, a price or a VIP level. A confirmed entry sets mMode to 2, 3 or 4 and stores its
 * value. Cancelling any dialog checks the first option again. The title bar's right text button
 * packs mMode and the matching value into the result Intent and closes the screen.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseActivity;
import com.pritedor.lifetree.main.center.entity.VipEntity;
import com.pritedor.lifetree.main.center.live.dialog.SeeModeSettingPayDialog;
import com.pritedor.lifetree.main.center.live.dialog.SeeModeSettingPswDialog;
import com.pritedor.lifetree.main.center.live.dialog.SeeModeSettingVipDialog;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.TitleBar;
import com.blankj.utilcode.utils.LogUtils;
import com.ufo.smartokhppt.loger.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LiveSeeModeActivity extends BaseActivity {

    private static final String TAG = "LiveSeeModeActivity";

    /**
     * Result extra keys: MODE_LIVE holds the int mode, and VALUE holds the password, price or VIP
     * level string for modes 2 to 4.
     */
    public static final String MODE_LIVE = "mode";
    public static final String VALUE = "value";

    private RadioGroup mRgMode;
    private SeeModeSettingPswDialog mPswDialog;
    private SeeModeSettingPayDialog mPayDialog;
    private SeeModeSettingVipDialog mVipDialog;

    /**
     * 1 is the default option. Modes 2, 3 and 4 are set only when the password, price or VIP
     * dialog is confirmed, and mPsw, mPrice and mVip hold their values.
     */
    private int mMode = 1;
    private String mPsw;
    private String mPrice;
    private String mVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_see_mode);
        initStyle(true);
        initView();
    }

    private void initView() {
        TitleBar titleBar = setTitleBar(R.id.title_bar, getString(R.string.text_title_setting_see_mode), true, false, true, new MyOnTitleBarAllClickListener());
        titleBar.setTvRightText("保存");
        titleBar.setTvRightTextColor(R.color.colorTextBlack333);

        mRgMode = (RadioGroup) findViewById(R.id.rg_mode);
        // The listener is attached before check(rb_1), so the first selection goes through its
        // default branch and opens no dialog.
        mRgMode.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        mRgMode.check(R.id.rb_1);
    }

    private void checkSeePsw() {
        // A new dialog is created on each call and stored in the field, so dismissDialog in
        // verifyPsw targets the one currently shown.
        mPswDialog = new SeeModeSettingPswDialog(this);
        mPswDialog.setClickListener(new SeeModeSettingPswDialog.OnSettingPswDialogClickListener() {
            @Override
            public void onCancel() {
                checkDefaultMode();
            }

            @Override
            public void onConfirm(String psw1, String psw2) {
                verifyPsw(psw1, psw2);
            }
        });
        mPswDialog.show();
    }

    private void checkSeePay() {
        mPayDialog = new SeeModeSettingPayDialog(this);
        mPayDialog.setClickListener(new SeeModeSettingPayDialog.OnSettingPayDialogClickListener() {
            @Override
            public void onCancel() {
                checkDefaultMode();
            }

            @Override
            public void onConfirm(String price) {
                verifyPrice(price);
            }
        });
        mPayDialog.show();
    }

    private void checkSeeVip() {
        showProgressDialog(ResourceUtils.getString(R.string.loading));
        // The VIP list is fetched on an io thread and delivered on the main thread, so onSuccess
        // can build the dialog. The progress dialog is dismissed on both paths.
        ApiUtils.getLiveApi().getVipAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<List<VipEntity>>() {
                    @Override
                    public void onSuccess(List<VipEntity> vipEntities) {
                        dismissProgressDialog();
                        LogUtil.e(TAG, "" + vipEntities.size());
                        mVipDialog = new SeeModeSettingVipDialog(LiveSeeModeActivity.this, vipEntities);
                        mVipDialog.setClickListener(new SeeModeSettingVipDialog.OnSettingPayDialogClickListener() {
                            @Override
                            public void onCancel() {
                                checkDefaultMode();
                            }

                            @Override
                            public void onConfirm(VipEntity vip) {
                                LogUtils.e(TAG, vip.toString());

                                // The chosen entry's vip level is kept as a string so it fits the
                                // shared VALUE extra.
                                mMode = 4;
                                mVip = String.valueOf(vip.getVip_level());
                                dismissDialog(mVipDialog);
                            }
                        });
                        mVipDialog.show();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dismissProgressDialog();
                        toast(msg);
                    }
                });
    }

    private void verifyPsw(String psw1, String psw2) {
        // Example: "abc" and "abd" differ, so a toast appears, the dialog closes and a new
        // password dialog opens. An empty field takes the same path.
        if (TextUtils.isEmpty(psw1) || TextUtils.isEmpty(psw2) || !psw1.equals(psw2)) {
            toast(R.string.text_psw_inconformity);
            dismissDialog(mPswDialog);
            checkSeePsw();
        } else {
            toast(R.string.text_setting_success);
            mMode = 2;
            mPsw = psw1;
            dismissDialog(mPswDialog);
        }
    }

    private void verifyPrice(String price) {
        // Only emptiness is checked, so any non-empty text, such as "abc", is accepted as the
        // price.
        if (TextUtils.isEmpty(price)) {
            toast(R.string.text_see_price_can_not_empty);
            dismissDialog(mPayDialog);
            checkSeePay();
        } else {
            toast(R.string.text_setting_success);
            dismissDialog(mPayDialog);
            mMode = 3;
            mPrice = price;
        }
    }

    /**
     * Checking rb_1 fires the listener's default branch, so going back to the default opens no
     * dialog.
     */
    private void checkDefaultMode() {
        ((RadioButton) mRgMode.findViewById(R.id.rb_1)).setChecked(true);
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {


            Log.d(TAG, "" + checkedId);
            // RadioGroup reports only changes of selection, so tapping the option that is already
            // checked does not reopen its dialog.
            switch (checkedId) {
                case R.id.rb_2:
                    checkSeePsw();
                    break;
                case R.id.rb_3:
                    checkSeePay();
                    break;
                case R.id.rb_4:
                    checkSeeVip();
                    break;
                default:
                    break;
            }

        }
    }

    private class MyOnTitleBarAllClickListener implements TitleBar.OnTitleBarAllClickListener {
        @Override
        public void onRightTextButtonClick(View view) {
            Intent intent = new Intent();
            intent.putExtra(MODE_LIVE, mMode);
            // VALUE is added only for modes 2 to 4, so for mode 1 the Intent carries only
            // MODE_LIVE.
            switch (mMode) {
                case 2:
                    intent.putExtra(VALUE, mPsw);
                    break;
                case 3:
                    intent.putExtra(VALUE, mPrice);
                    break;
                case 4:
                    intent.putExtra(VALUE, mVip);
                    break;
                default:
                    break;
            }
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        @Override
        public void onLeftButtonClick(View view) {
            // The back button closes the screen without setting any result data.
            finish();
        }

        @Override
        public void onRightButtonClick(View view) {

        }
    }
}

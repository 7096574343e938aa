/*
 * Lets the user withdraw part or all of the available balance to the account shown on screen. The
 * activity only holds views and reads or writes them for the presenter. initData asks the
 * presenter to fill in the account and amounts. Each edit of the amount field calls
 * checkWithdrawal, the "all" link calls allWithdrawals and the button calls withdrawal. The
 * available amount comes from the "usefulMoney" extra put in by MyBalanceActivity.goWithdraw, and
 * withdrawalCompleted closes the page.
 */
package com.pritedor.lifetree.main.my.activity.my_balance;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeActivity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceWithdrawContract;
import com.pritedor.lifetree.main.my.mvp.presenter.BalanceWithdrawPresenterImpl;

/**
 * 余额提现页
 */
public class BalanceWithdrawActivity extends BaseTreeActivity<BalanceWithdrawContract.View, BalanceWithdrawPresenterImpl> implements BalanceWithdrawContract.View {

    private TextView mTvAmountAvailable;
    private EditText mEtWithdrawalMoney;
    private TextView mTvWXAccount;
    private Button mBtnsure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdraw;
    }

    @Override
    protected void initView() {
        setTitleBar(R.id.title_bar, "提现", true, false, null);
        mBtnsure = (Button) findViewById(R.id.btn_sure);
        mTvAmountAvailable = (TextView) findViewById(R.id.tv_AmountAvailable);
        mEtWithdrawalMoney = (EditText) findViewById(R.id.et_WithdrawalMoney);
        mTvWXAccount = (TextView) findViewById(R.id.tv_WXAccount);
    }

    @Override
    protected void initData() {
        // getUserfulMoney reads from the intent, so the presenter is set up only when there is
        // one.
        if (getIntent() != null) {
            getPresenter().initData();
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.tv_AllWithdrawals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().allWithdrawals();
            }
        });
        mBtnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().withdrawal();
            }
        });
        mEtWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the amount, whether typed or set through
                // setWithdrawalMoney, so the presenter sees each new value as soon as it appears.
                getPresenter().checkWithdrawal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @NonNull
    @Override
    public BalanceWithdrawPresenterImpl createPresenter() {
        return new BalanceWithdrawPresenterImpl();
    }

    @Override
    public void setWXAccount(String account) {
        mTvWXAccount.setText(account);
    }

    @Override
    public void setAmountAvailable(String amount) {
        mTvAmountAvailable.setText(amount);
    }

    @Override
    public String getUserfulMoney() {
        String usefulMoney = getIntent().getStringExtra("usefulMoney");
        // A missing or empty extra is returned as "0", so the presenter never gets null or an
        // empty string here.
        return TextUtils.isEmpty(usefulMoney) ? "0" : usefulMoney;
    }

    /**
     * 设置可用金额
     *
     * @param money 余额
     */
    @Override
    public void setUserfulMoney(String money) {
        mTvAmountAvailable.setText(money);
    }

    @Override
    public String getWithdrawalMoney() {
        return mEtWithdrawalMoney.getText().toString();
    }

    @Override
    public void setWithdrawalMoney(String money) {
        mEtWithdrawalMoney.setText(money);
        // Puts the cursor after the last character; for example, after "12.50" the selection index
        // is 5. setText also fires the text watcher above, so checkWithdrawal runs for the amount
        // filled in by the presenter too.
        mEtWithdrawalMoney.setSelection(money.length());
    }

    @Override
    public void setBtnEnable(boolean isEnable) {
        mBtnsure.setEnabled(isEnable);
    }

    @Override
    public void withdrawalCompleted() {
        finish();
    }
}

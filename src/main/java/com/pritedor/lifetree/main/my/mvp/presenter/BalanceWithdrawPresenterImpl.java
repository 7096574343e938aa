/*
 * Controls the withdrawal form: shows the available amount and the WeChat account, enables the
 * submit button only for a valid amount, fills in the full amount on request, and sends the
 * withdrawal through BalanceWithdrawModelImpl. Both amounts are read from the view as strings on
 * each call, so the check reflects the current text. A progress dialog covers the request and is
 * closed on success and on failure.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceWithdrawContract;
import com.pritedor.lifetree.main.my.mvp.model.BalanceWithdrawModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

public class BalanceWithdrawPresenterImpl extends MvpBasePresenter<BalanceWithdrawContract.View> implements BalanceWithdrawContract.Presenter {
    private BalanceWithdrawModelImpl mModel = new BalanceWithdrawModelImpl();

    @Override
    public void initData() {
        if (getView() != null) {
            // The available amount is inserted as text into the text_amount_available format
            // string without being parsed.
            getView().setAmountAvailable(String.format(ResourceUtils.getString(R.string.text_amount_available), getView().getUserfulMoney()));
            getView().setWXAccount(mModel.getWxAccount());
        }
    }

    @Override
    public void checkWithdrawal() {

        if (getView() != null) {
            String money = getView().getWithdrawalMoney();
            String usefulMoney = getView().getUserfulMoney();
            try {
                Double aDouble = Double.valueOf(money);
                Double bDouble = Double.valueOf(usefulMoney);
                // Example: amount "50" with available "120.5" enables the button; "0", "0.0" or
                // "130" disables it.
                getView().setBtnEnable(aDouble <= bDouble && aDouble != 0);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Text that cannot be parsed as a number, such as "" or "abc", disables the button
                // instead of crashing.
                getView().setBtnEnable(false);
            }
        }
    }

    @Override
    public void withdrawal() {
        if (getView() != null) {
            String money = getView().getWithdrawalMoney();
            getView().showProgressDialog("");
            mModel.withdrawal(money, new ApiCallBack() {
                @Override
                protected void onSuccess(Object responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(message);
                        // withdrawalCompleted is called only after the success toast, and never on
                        // failure, so the form stays open for another try.
                        getView().withdrawalCompleted();
                    }
                }

                @Override
                protected void onFailure(String error) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast(error);
                    }
                }
            });
        }
    }

    @Override
    public void allWithdrawals() {
        if (getView() != null) {
            String usefulMoney = getView().getUserfulMoney();
            // Copies the available amount into the input exactly as text, with no rounding or
            // parsing.
            getView().setWithdrawalMoney(usefulMoney);
        }
    }
}

/*
 * Drives the wallet balance screen: fills the three balance amounts from the server, sets the
 * WeChat label text from the binding state, and gates withdrawal on that state. For an unbound
 * user it starts the WeChat authorization through the view's IWXAPI and registers a LoginModelImpl
 * bind callback that closes the progress dialog and shows the result. The binding state is read
 * fresh from BalanceDetialsModelImpl each time, so it follows whatever profile is stored at that
 * moment.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.activity.mvp.model.LoginModelImpl;
import com.pritedor.lifetree.main.my.entity.BalanceEntity;
import com.pritedor.lifetree.main.my.mvp.contract.BalanceContract;
import com.pritedor.lifetree.main.my.mvp.model.BalanceDetialsModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class BalancePresenterImpl extends MvpBasePresenter<BalanceContract.View> implements BalanceContract.Presenter {

    private BalanceDetialsModelImpl model = new BalanceDetialsModelImpl();

    @Override
    public void initData() {
        if (getView() == null) return;
        boolean isBindWeChat = model.isBindWeChat();
        // Bound users see a label and their WeChat account; unbound users see a prompt and an
        // action text inviting them to bind.
        getView().setType(isBindWeChat ? "钱包余额可提现到微信：" : "绑定微信账号可提现余额");
        getView().setWechat(isBindWeChat ? model.getWxAccount() : "立即绑定");
    }

    @Override
    public void loadData() {
        // The three amounts are copied straight from the response; a failure only shows a toast
        // and leaves the fields as they were.
        model.loadData(new ApiCallBack<BalanceEntity>() {
            @Override
            protected void onSuccess(BalanceEntity responseData, String message) {
                if (getView() != null) {
                    getView().setAlready_withdraw_amt(responseData.getAlready_withdraw_amt());
                    getView().setCommision_amt_total(responseData.getCommision_amt_total());
                    getView().setUseful_amt(responseData.getUseful_amt());
                }

            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null)
                    getView().toast(error);
            }
        });
    }

    @Override
    public void weChatBind() {
        if (getView() == null) return;
        IWXAPI wxapi = getView().getWxapi();
        boolean isBind = model.isBindWeChat();
        // An already-bound user gets no authorization request and no bind callback.
        if (isBind) return;
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        // When WeChat is installed, a SendAuth request with the snsapi_userinfo scope is sent and
        // a progress dialog stays up until the bind callback fires; otherwise a toast is shown.
        if (wxapi != null && wxapi.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            getView().showProgressDialog("");
            wxapi.sendReq(req);
        } else {
            getView().toast("未安装微信");
        }
        // The bind callback is registered right after the request is sent, whether or not WeChat
        // was installed; both outcomes dismiss the dialog and show the message.
        new LoginModelImpl().weChatBind(new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView() == null) return;
                getView().dismissProgressDialog();
                getView().toast(message);
            }

            @Override
            protected void onFailure(String error) {
                if (getView() == null) return;
                getView().dismissProgressDialog();
                getView().toast(error);
            }
        });
    }

    @Override
    public void withdraw() {
        boolean isBindWeChat = model.isBindWeChat();
        if (getView() == null) return;
        // Only a bound user moves on to the withdrawal step, and the view's current available
        // amount is passed along.
        if (isBindWeChat) getView().goWithdraw(getView().getUsefulMoney());
        else getView().toast("请先绑定微信账号");
    }
}

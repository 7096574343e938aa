/*
 * Backs the personal page. weChatBind starts WeChat authorisation when the stored account is not
 * yet bound, and refresh reloads the user from the server. Both flows end the same way on success:
 * the progress dialog is dismissed, the returned user is saved through the model, and the view is
 * asked to redraw from it.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.mvp.contract.MyContract;
import com.pritedor.lifetree.main.my.mvp.model.MyModelImpl;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class MyPresenterImpl extends MvpBasePresenter<MyContract.View> implements MyContract.Presenter {

    private MyModelImpl mModel = new MyModelImpl();

    @Override
    public void weChatBind() {
        if (getView() == null) { return; }
        // The bind state comes from the model, not from a server call here, so an account that is
        // already bound stops at the toast.
        boolean is_bind_wechat = mModel.isBindWeChat();
        if (is_bind_wechat) {
            getView().toast("已绑定微信账号");
        } else {
            IWXAPI wxApi = getView().getWxApi();
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                // The snsapi_userinfo scope asks WeChat for permission to read the user's profile.
                // The state string travels with the request and comes back with the response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test_neng";
                getView().showProgressDialog("");
                wxApi.sendReq(req);
            } else {
                getView().toast("未安装微信");
            }
            // This request is issued after the branch above regardless of which path it took,
            // including when WeChat is not installed.
            mModel.weChatBind(new ApiCallBack<TreeUserEntity>() {
                @Override
                protected void onSuccess(TreeUserEntity responseData, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        mModel.save(responseData);
                        getView().refreshData();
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
    public void refresh() {
        mModel.refresh(new ApiCallBack<TreeUserEntity>() {
            @Override
            protected void onSuccess(TreeUserEntity responseData, String message) {
                if (getView() != null) {
                    // refresh opens no dialog itself and only dismisses one the caller may have
                    // shown. Saving before refreshData means the view reads the new user.
                    getView().dismissProgressDialog();
                    mModel.save(responseData);
                    getView().refreshData();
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

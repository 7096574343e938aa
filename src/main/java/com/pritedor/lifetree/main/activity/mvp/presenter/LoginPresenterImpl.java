/*
 * Drives the login screen: it prefills saved credentials, validates input, and calls
 * LoginModelImpl for phone-and-code login, SMS code sending and WeChat login. Each model call goes
 * through an ApiCallBack, and each callback checks that the view is still attached before touching
 * it. A successful login marks the user as logged in, stores the returned TreeUserEntity, calls
 * logIM and opens MainActivity. A successful code send starts a 60-second Rx countdown on the send
 * button. The countdown's Disposable is kept in a field so that destroy() can stop it.
 */
package com.pritedor.lifetree.main.activity.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.LoginContract;
import com.pritedor.lifetree.main.activity.mvp.model.LoginModelImpl;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;

import java.util.concurrent.TimeUnit;

public class LoginPresenterImpl extends MvpBasePresenter<LoginContract.View>implements LoginContract.Presenter {
    private LoginModelImpl mModel = new LoginModelImpl();
    /**
     * Holds the subscription of the latest code-send countdown. It stays null until a send
     * succeeds, and each later successful send replaces it.
     */
    private Disposable countdownDisposable;
    /**
     * Fills the form from values the model has saved. A saved value that is null or empty leaves
     * its field untouched.
     */
    @Override
    public void initData() {
        if (getView()!=null) {
            String saveMoblie = mModel.getSaveMobli();
            if (!TextUtils.isEmpty(saveMoblie))getView().setMobile(saveMoblie);

            String savePassword = mModel.getSavePassword();
            if (!TextUtils.isEmpty(savePassword)) getView().setPassWord(savePassword);

        }
    }

    /**
     * Checks that the mobile is exactly 11 characters and the code exactly 4, and stops at the
     * first failure with a toast. The password is passed to the model as typed, even if it is
     * empty.
     */
    @Override
    public void login() {
        if (getView()!=null) {

            final String moblie = getView().getMobile();
            if (TextUtils.isEmpty(moblie)|| moblie.length()!=11) {
                getView().toast("请输入正确的手机号码");
                return;
            }

            final String passWord = getView().getPassWord();

            String code = getView().getCode();
            if (TextUtils.isEmpty(code)|| code.length()!=4) {
                getView().toast("请输入正确的验证码");
                return;
            }

            // The progress dialog opened here is dismissed in both callbacks, so every reply
            // closes it.
            getView().showProgressDialog("登录中...");
            mModel.login(moblie, passWord, code, new ApiCallBack<TreeUserEntity>() {
                @Override
                protected void onSuccess(TreeUserEntity data, String message) {

                    // If the view has detached before the reply arrives, this whole block is
                    // skipped, including setLogin and saveUserInfo.
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        mModel.setLogin(true);
                        mModel.saveUserInfo(data);
                        Log.d("LoginPresenterImpl: ",data.toString());
                        mModel.logIM();
                        getView().toast("登陆成功");
                        boolean savePassword = getView().isSavePassword();
                        // When the save-password box is checked, the typed mobile and password are
                        // handed to the model. When it is unchecked, null is passed for both.
                        mModel.savePassword(savePassword ? moblie : null, savePassword ? passWord : null);
                        getView().startActivity(MainActivity.class);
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

    /**
     * Checks only the mobile before asking the model to send a code.
     */
    @Override
    public void sendCode() {
        if (getView()!=null) {
            String moblie = getView().getMobile();
            if (TextUtils.isEmpty(moblie)|| moblie.length()!=11) {
                getView().toast("请输入正确的手机号码");
                return;
            }
            getView().showProgressDialog("验证码发送中");
            // Passes type 4 here, while RegisterPresenterImpl passes 1 for its code request.
            mModel.sendCode(4, moblie, new ApiCallBack() {
                @Override
                protected void onSuccess(Object o, String message) {
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast("发送成功,请注意查收");


                        // The interval emits 0, 1, 2, … starting at once and then every second.
                        // take(61) stops it after 60, and the map turns each value n into 60 − n,
                        // so the button shows 60 down to 0 over 60 seconds.
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(60 + 1)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long along) throws Exception {
                                        return 60 - along;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(@NonNull Disposable disposable) throws Exception {
                                        // Runs during subscribe(), before the first tick. The
                                        // button is therefore disabled before its text starts
                                        // counting, and the Disposable is captured for destroy().
                                        countdownDisposable = disposable;
                                        if (getView() != null) getView().setCodeBtnEnable(false);
                                    }
                                })
                                .subscribe(new DefaultObserver<Long>() {
                                    @Override
                                    public void onNext(Long along) {
                                        // The first tick reads "(60s)获取验证码" and the last reads
                                        // "(0s)获取验证码".
                                        if (getView() != null)
                                            getView().setCodeBtnText("(" + along + "s)获取验证码");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (getView() != null) {
                                            getView().setCodeBtnEnable(true);
                                            getView().setCodeBtnText("获取验证码");
                                            getView().toast(e.getMessage());
                                        }
                                    }

                                    // Runs after the 0 tick and puts the button back to its
                                    // enabled, plain-text state.
                                    @Override
                                    public void onComplete() {
                                        if (getView() != null) {
                                            getView().setCodeBtnEnable(true);
                                            getView().setCodeBtnText("获取验证码");
                                        }
                                    }
                                });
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

    /**
     * If WeChat is installed, sends an OAuth SendAuth request through the view's IWXAPI. Otherwise
     * it toasts that WeChat is missing.
     */
    @Override
    public void weChatLogin() {

        if (getView()!=null) {

            IWXAPI api = getView().getWxApi();
            api.registerApp("YOUR_WECHAT_APP_ID");
            if (api != null && api.isWXAppInstalled()) {
                // send oauth request
                final SendAuth.Req req = new SendAuth.Req();
                // The state value is returned by WeChat in the auth response, so the reply can be
                // matched to this request.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test_neng";
                getView().showProgressDialog("");
                api.sendReq(req);
            } else {
               getView().toast("未安装微信");
            }

            // The model callback is registered in both branches above. Unlike login(), a success
            // here saves no mobile or password.
            mModel.weChatLogin(new ApiCallBack<TreeUserEntity>() {
                @Override
                protected void onSuccess(TreeUserEntity responseData, String message) {

                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        mModel.setLogin(true);
                        mModel.saveUserInfo(responseData);
                        Log.d("LoginPresenterImpl: ",responseData.toString());
                        mModel.logIM();
                        getView().toast("登陆成功");
                        getView().startActivity(MainActivity.class);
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

    /**
     * Disposing the countdown stops further ticks and button updates once the presenter is
     * destroyed. A null check covers the case where no code was ever sent.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}

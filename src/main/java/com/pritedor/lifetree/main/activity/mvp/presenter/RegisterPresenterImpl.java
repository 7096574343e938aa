/*
 * Drives the registration screen: it validates the mobile, password, confirmation, optional stdNo
 * and SMS code, then calls LoginModelImpl.register through an ApiCallBack. On success it marks the
 * user as logged in, stores the returned TreeUserEntity, calls logIM, and opens MainActivity
 * followed by PersonalProfileActivity. Sending a code starts the same 60-second button countdown
 * as the login screen, and its Disposable is kept for destroy(). Every callback checks that the
 * view is still attached before touching it.
 */
package com.pritedor.lifetree.main.activity.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.RegisterContract;
import com.pritedor.lifetree.main.activity.mvp.model.LoginModelImpl;
import com.pritedor.lifetree.main.my.activity.personal_profile.PersonalProfileActivity;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.network.ApiCallBack;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DefaultObserver;

import java.util.concurrent.TimeUnit;

public class RegisterPresenterImpl extends MvpBasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private LoginModelImpl mModel = new LoginModelImpl();

    /**
     * Holds the subscription of the most recent countdown so destroy() can stop it. It is null
     * until a code send succeeds.
     */
    private Disposable countdownDisposable;

    /**
     * Checks run in a fixed order: mobile of exactly 11 characters, non-empty password, non-empty
     * confirmation, matching passwords, then a 4-character code. The first failure shows a toast
     * and returns without any request.
     */
    @Override
    public void register() {
        if (getView()!=null) {
            final String moblie = getView().getMobile();
            String passWord = getView().getPassWord();
            String surePassWord = getView().getSurePassWord();
            String stdNo = getView().getStdNo();
            String code = getView().getCode();

            if (TextUtils.isEmpty(moblie)|| moblie.length()!=11) {
                getView().toast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(passWord)) {
                getView().toast("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(surePassWord)) {
                getView().toast("请确认密码");
                return;
            }
            if (!passWord.equals(surePassWord)) {
                getView().toast("两次密码不一致,请重新输入");
                return;
            }

            // An empty stdNo is sent to the model as null rather than as an empty string, so this
            // field is optional.
            if (TextUtils.isEmpty(stdNo)) stdNo = null;

            if (TextUtils.isEmpty(code)|| code.length()!=4) {
                getView().toast("请输入正确的验证码");
                return;
            }

            getView().showProgressDialog("注册中...");
            mModel.register(moblie, passWord, stdNo, code, new ApiCallBack<TreeUserEntity>() {
                @Override
                protected void onSuccess(TreeUserEntity responseData, String message) {
                    // If the view detached while the request was in flight, this block is skipped,
                    // and neither the login flag nor the user info is stored.
                    if (getView() != null) {
                        getView().dismissProgressDialog();
                        getView().toast("注册成功");
                        mModel.setLogin(true);
                        mModel.saveUserInfo(responseData);
                        mModel.logIM();
                        getView().startActivity(MainActivity.class);//去主界面
                        // PersonalProfileActivity is started after MainActivity, so it opens on
                        // top of it.
                        getView().startActivity(PersonalProfileActivity.class);//去完成个人信息界面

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
    public void sendCode() {
        if (getView()!=null) {

            String moblie = getView().getMobile();
            if (TextUtils.isEmpty(moblie)|| moblie.length()!=11) {
                getView().toast("请输入正确的手机号码");
                return;
            }
            getView().showProgressDialog("验证码发送中");
            // Type 1 is the value this screen passes, while LoginPresenterImpl passes 4.
            mModel.sendCode(1, moblie, new ApiCallBack() {
                        @Override
                        protected void onSuccess(Object o, String message) {
                            if (getView() != null) {
                                getView().dismissProgressDialog();
                                getView().toast("发送成功,请注意查收");

                                // Emits 0 through 60 one second apart, and the map turns each
                                // value n into 60 − n. The button text therefore runs from "(60s)"
                                // down to "(0s)" before onComplete fires.
                                Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(60 + 1)
                                        .map(new Function<Long, Long>() {
                                            @Override
                                            public Long apply(@NonNull Long along) throws Exception {
                                                return 60 - along;
                                            }
                                        })
                                        .doOnSubscribe(new Consumer<Disposable>() {
                                            @Override
                                            public void accept(@NonNull Disposable disposable) throws Exception {
                                                countdownDisposable = disposable;
                                                if(getView()!=null)getView().setCodeBtnEnable(false);
                                            }
                                        })
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DefaultObserver<Long>() {
                                            @Override
                                            public void onNext(Long along) {
                                                if (getView()!=null)getView().setCodeBtnText("("+along+"s)获取验证码");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                if (getView() != null) {
                                                    getView().setCodeBtnEnable(true);
                                                    getView().setCodeBtnText("获取验证码");
                                                    getView().toast(e.getMessage());
                                                }
                                            }

                                            // Runs after the final 0 tick and restores the enabled
                                            // button with its plain label.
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
                    }

            );

        }
    }

    /**
     * Disposing stops a running countdown, so no button updates arrive after the presenter is
     * destroyed.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

}

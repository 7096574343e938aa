/*
 * Drives the forgot-password screen. sendCode checks the mobile, asks the model for a TYPE_FORGET
 * code and, on success, runs a 60-second countdown on the code button. sureEdit validates all four
 * fields, submits the reset and opens LoginActivity on success. Every view access is null-checked
 * because mosby's getView() returns null once the view detaches, which can happen while a request
 * or countdown is still running. The countdown's Disposable is kept in a field so that destroy can
 * stop it.
 */
package com.pritedor.lifetree.main.activity.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.mvp.contract.FindPasswordContract;
import com.pritedor.lifetree.main.activity.mvp.model.LoginModelImpl;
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

public class FindPasswordPresenterImpl extends MvpBasePresenter<FindPasswordContract.View>
    implements FindPasswordContract.Presenter {

    private LoginModelImpl mModel;
    /**
     * Set in doOnSubscribe each time a countdown starts, so it holds the latest countdown; it
     * stays null until the first code is sent successfully.
     */
    private Disposable countdownDisposable;
    public FindPasswordPresenterImpl(){
        mModel = new LoginModelImpl();
    }

    @Override
    public void sendCode() {
        if(getView() == null){
            return;
        }
        String mobile = getView().getMobile();
        if(!verifyInput(mobile)){
            return;
        }
        getView().showProgressDialog("验证码发送中");
        mModel.sendCode(LoginModelImpl.TYPE_FORGET,mobile,new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData,final String message) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                    getView().toast(message);
                }

                // Ticks start at 0 immediately and then come once a second. take(61) keeps ticks 0
                // to 60, and map turns each one into 60 minus the tick, so the button shows (60s)
                // first and (0s) last before onComplete restores it.
                Observable.interval(0,1,TimeUnit.SECONDS)
                        .take(61)
                        .map(new Function<Long, Long>() {
                            //返回到下一个的时间值
                            @Override
                            public Long apply(@NonNull Long aLong) throws Exception {
                                // 倒计时次数=60s + 1
                                return 60-aLong;
                            }
                        })//返回到主线程
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                // Runs before the first tick, so the button is disabled and the
                                // handle is stored before any text changes; storing the handle
                                // lets destroy cancel the countdown.
                                countdownDisposable = disposable;
                                if (getView() != null) {
                                    getView().setCodeBtnEnable(false);
                                }
                            }
                        })
                        .subscribe(new DefaultObserver<Long>() {
                            @Override
                            public void onNext(Long aLong) {
                                if (getView() != null) {
                                    getView().setCodeBtnText("("+aLong+"s)发送验证码");
                                }

                            }

                            // Restores the button the same way onComplete does, and also shows the
                            // error message.
                            @Override
                            public void onError(Throwable e) {
                                if (getView() != null) {
                                    getView().setCodeBtnText("发送验证码");
                                    getView().setCodeBtnEnable(true);
                                    getView().toast(e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (getView() != null) {
                                    getView().setCodeBtnText("发送验证码");
                                    getView().setCodeBtnEnable(true);
                                }
                            }
                        });
            }

            // The countdown starts only on success, so after a failed request the button is never
            // disabled and the user can try again at once.
            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().dismissProgressDialog();
                    getView().toast(error);
                }
            }
        });
    }

    /**
     * Used before sending a code. Only the length is checked: the mobile must be exactly 11
     * characters, so a 10-character entry is rejected with a toast and no request is made.
     */
    private boolean verifyInput(String mobile) {
        if(getView() == null){
            return false;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            getView().toast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast shows: an 11-character
     * mobile, then a non-empty password and confirmation, then equal passwords, then a 4-character
     * code. For example, matching passwords with code "12345" fail only at the last step.
     */
    private boolean verifyInput(String mobile, String password, String surePassword, String code) {
        if(getView() == null){
            return false;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            getView().toast("请输入正确的手机号码");
            return false;
        }
        if(TextUtils.isEmpty(password)){
            getView().toast("请输入密码");
            return false;
        }
        if(TextUtils.isEmpty(surePassword)){
            getView().toast("请确认密码 ");
            return false;
        }
        if(!password.equals(surePassword)){
            getView().toast("两次密码不一致,请核对");
            return false;
        }
        if(TextUtils.isEmpty(code) || code.length() != 4){
            getView().toast("请输入正确的验证码");
            return false;
        }

        return true;
    }

    @Override
    public void sureEdit() {
        if(getView() == null){
            return;
        }
        String mobile = getView().getMobile();
        String password = getView().getPassword();
        String surePassword = getView().getSurePassword();
        String code = getView().getCode();

        if(!verifyInput(mobile,password,surePassword,code)){
            return;
        }
        getView().showProgressDialog("");
        mModel.sureEdit(mobile, password, code, new ApiCallBack() {
            // Success shows no toast and goes straight to LoginActivity.
            @Override
            protected void onSuccess(Object responseData, String message) {
                if(getView() != null){
                    getView().dismissProgressDialog();
                    getView().startActivity(LoginActivity.class);
                }
            }

            @Override
            protected void onFailure(String error) {
                if(getView() != null){
                    getView().dismissProgressDialog();
                    getView().toast(error);
                }
            }
        });
    }

    /**
     * Disposing the stored countdown stops further ticks after the presenter is destroyed; if no
     * code was ever sent, the field is null and nothing is disposed.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }
}

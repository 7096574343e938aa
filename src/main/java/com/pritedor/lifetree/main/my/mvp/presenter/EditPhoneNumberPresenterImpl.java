/*
 * Drives changing the account phone number. sendCode checks the entered number and asks the model
 * to send a verification code; once that request succeeds it runs a 60-second countdown on the
 * code button. sureEdit checks the number and the code, submits them, and passes the new number to
 * the model after the server accepts. Every callback re-reads getView() because the view may
 * detach while a request or the countdown is still pending. The countdown's Disposable is kept in
 * a field so that destroy can stop it.
 */
package com.pritedor.lifetree.main.my.mvp.presenter;

import android.text.TextUtils;

import com.pritedor.lifetree.main.activity.mvp.model.LoginModelImpl;
import com.pritedor.lifetree.main.my.mvp.contract.EditPhoneNumberContract;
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

public class EditPhoneNumberPresenterImpl extends MvpBasePresenter<EditPhoneNumberContract.View> implements EditPhoneNumberContract.Presenter {

    /**
     * One model instance serves both the code request and the final number change.
     */
    private LoginModelImpl model = new LoginModelImpl();

    /**
     * Set when the countdown subscribes. It stays null until the first successful sendCode, and
     * only destroy reads it.
     */
    private Disposable countdownDisposable;

    @Override
    public void sendCode() {
        if (getView() != null) {
            final String newPhoneNumber = getView().getNewPhoneNumber();
            // TextUtils.isEmpty covers both null and the empty string. Only the length is checked,
            // so any 11-character string passes while a 10-character one gets the error toast; the
            // characters are not checked to be digits.
            if (!TextUtils.isEmpty(newPhoneNumber) && newPhoneNumber.length() == 11) {
                getView().showProgressDialog("验证码发送中");
                model.sendCode(3, newPhoneNumber, new ApiCallBack() {
                    @Override
                    protected void onSuccess(Object responseData, String message) {
                        if (getView() != null) {
                            getView().dismissProgressDialog();
                            getView().toast(message);
                        }
                        // interval emits 0, 1, 2 and so on, one second apart, starting at once.
                        // take(61) stops after 60, and map turns these into 60 down to 0. The
                        // button therefore shows 60s immediately and 0s sixty seconds later, and
                        // then onComplete runs.
                        Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(61)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long aLong) throws Exception {
                                        return 60 - aLong;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(@NonNull Disposable disposable) throws Exception {
                                        // The Disposable is stored before the first tick so
                                        // destroy can cancel the countdown. The button stays
                                        // disabled for the whole countdown.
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
                                            getView().setCodeBtnText("(" + aLong + "s)发送验证码");
                                        }
                                    }

                                    // Restores the button the same way onComplete does, and also
                                    // shows the error message.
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

                    @Override
                    protected void onFailure(String error) {
                        if (getView() != null) {
                            getView().dismissProgressDialog();
                            getView().toast(error);
                        }
                    }
                });
            } else {
                getView().toast("请输入正确的手机号码");
            }
        }
    }

    @Override
    public void sureEdit() {
        if (getView() != null) {
            final String newPhoneNumber = getView().getNewPhoneNumber();
            String code = getView().getCode();
            if (!TextUtils.isEmpty(newPhoneNumber) && newPhoneNumber.length() == 11) {
                // The code must be exactly 4 characters. The number is checked first, so a bad
                // number reports the number error even when the code is also wrong.
                if (!TextUtils.isEmpty(code) && code.length() == 4) {
                    getView().showProgressDialog("");
                    model.sureEdit(newPhoneNumber, code, new ApiCallBack() {
                        @Override
                        protected void onSuccess(Object responseData, String message) {
                            if (getView() != null) {
                                getView().toast(message);
                                getView().dismissProgressDialog();
                                // The new number reaches the model only after the server has
                                // accepted it and only while a view is attached. This happens
                                // before the view is told the edit is complete.
                                model.editPhone(newPhoneNumber);
                                getView().editComplete();
                            }
                        }

                        @Override
                        protected void onFailure(String error) {
                            if (getView() != null) {
                                getView().toast(error);
                                getView().dismissProgressDialog();
                            }
                        }
                    });
                } else {
                    getView().toast("请输入正确的验证码");
                }
            } else {
                getView().toast("请输入正确的手机号码");
            }
        }
    }

    @Override
    public void destroy() {
        // Disposing stops any remaining ticks, so onNext and onComplete no longer run. If no code
        // was ever sent, the field is null and nothing needs stopping.
        super.destroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

}

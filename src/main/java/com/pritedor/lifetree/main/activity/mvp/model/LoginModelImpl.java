/*
 * Implements the model side of login, registration, password reset and phone change in one class,
 * so every presenter shares the same request and storage code. Network methods call
 * ApiUtils.getApi(), run the request on the io scheduler and hand each ResponseBean or Throwable
 * unchanged to the caller's ApiCallBack on the Android main thread. Local methods read and write
 * credentials, login status and the user profile through ProfileSpUtils. The password reset, phone
 * edit and logIM all read the stored profile, so saveUserInfo must have run before them.
 */
package com.pritedor.lifetree.main.activity.mvp.model;

import android.util.Log;

import com.pritedor.imlibs.ImEnter;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.common.Constants;
import com.pritedor.lifetree.main.activity.mvp.contract.FindPasswordContract;
import com.pritedor.lifetree.main.activity.mvp.contract.LoginContract;
import com.pritedor.lifetree.main.activity.mvp.contract.RegisterContract;
import com.pritedor.lifetree.main.community.helper.MessageNotificationManager;
import com.pritedor.lifetree.main.community.helper.MessageRecallHelper;
import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.mvp.contract.EditPhoneNumberContract;
import com.pritedor.lifetree.network.ApiCallBack;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.wxapi.WXEntryActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance fields, so each presenter can create its own instance without sharing state.
 */
public class LoginModelImpl implements LoginContract.Model, RegisterContract.Model, FindPasswordContract.Model, EditPhoneNumberContract.Model {

    /**
     * Integer codes passed to the API: TYPE_REGISTER goes to register, TYPE_FORGET to the password
     * reset and, from FindPasswordPresenterImpl, to code requests, and TYPE_LONG to login. The
     * phone-edit request sends the literal "3", which equals TYPE_EDIT.
     */
    public static final int TYPE_REGISTER = 1;//注册
    public static final int TYPE_FORGET = 2;//忘记密码
    public static final int TYPE_EDIT = 3;
    public static final int TYPE_LONG = 4;


    @Override
    public String getSaveMobli() {
        return ProfileSpUtils.getInstance().getKeyMobile();
    }

    @Override
    public String getSavePassword() {
        return ProfileSpUtils.getInstance().getKeyPassword();
    }

    /**
     * Sends mobile, password and code with TYPE_LONG as the last argument. The request runs on an
     * io thread, and the response or error reaches callBack on the main thread, so callers may
     * update views directly.
     */
    @Override
    public void login(String mobile, String password, String code, final ApiCallBack<TreeUserEntity> callBack) {
        ApiUtils.getApi().login(mobile, password, code, TYPE_LONG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void weChatLogin(final ApiCallBack<TreeUserEntity> callBack) {
        // Starts no request itself: it subscribes to the observable exposed by WXEntryActivity, so
        // callBack fires only when that observable emits or fails, and always on the main thread.
        WXEntryActivity.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {

                    @Override
                    public void accept(@NonNull ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                        callBack.onResponse(treeUserEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Like weChatLogin, but with an untyped callback and no subscribeOn, so subscription happens
     * on the caller's thread; results are still delivered on the main thread.
     */
    public void weChatBind(final ApiCallBack callBack){
        WXEntryActivity.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {

                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                        callBack.onResponse(treeUserEntityResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Order matters here: stored account state is reset first, then the notification manager is
     * switched on and registered with ImEnter along with the recall helper, and only after that is
     * logIMServer called.
     */
    @Override
    public void logIM() {
        //重置
        Constants.clearAccountInfo();

        MessageRecallHelper messageRecallHelper = MessageRecallHelper.getInstance(BaseApplication.getContext());
        MessageNotificationManager mNotificationManager = MessageNotificationManager.getInstance(BaseApplication.getContext());
        mNotificationManager.switchNitify(true);
        //通知初始化
        ImEnter.getInstance(BaseApplication.getContext()).setNotify(mNotificationManager);
        //撤回初始化
        ImEnter.getInstance(BaseApplication.getContext()).setRecallInterpolation(messageRecallHelper);
        // Both IM credentials come from the profile stored by saveUserInfo, so that call must come
        // before logIM.
        String identifier = ProfileSpUtils.getInstance().getUserProfie().getIm_identifier();
        String userSig = ProfileSpUtils.getInstance().getUserProfie().getIm_user_sig();
        Log.d("LoginPresenterImpl", "identify: " + identifier);
        ImEnter.getInstance(BaseApplication.getContext()).logIMServer(identifier, userSig);
    }

    @Override
    public void register(String mobile, String password, String stdNo, String code, final ApiCallBack<TreeUserEntity>  callBack) {
        // The same password is passed to both password arguments, so the confirmation typed on the
        // screen never reaches the server; stdNo goes last, after TYPE_REGISTER.
        ApiUtils.getApi().register(mobile, password, password, code, TYPE_REGISTER, stdNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<TreeUserEntity> responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    /**
     * Requests a verification code for phone with a type chosen by the caller, such as TYPE_FORGET
     * from the password-reset presenter. observeOn and subscribeOn are in reverse order here,
     * which RxJava treats the same way: the request still runs on io and callBack still runs on
     * the main thread.
     */
    @Override
    public void sendCode(int type,String phone, final ApiCallBack callBack) {
        ApiUtils.getApi().pin(phone,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void sureEdit(String mobile,String password,String code,final ApiCallBack callBack) {
        // Resets the password using the stored profile's id together with mobile, code and
        // TYPE_FORGET, and passes the new password twice. This overload serves
        // FindPasswordContract; the two-argument sureEdit below serves phone editing.
        ApiUtils.getApi().userPwd(ProfileSpUtils.getInstance().getUserProfie().getId(),mobile,password,password,code,TYPE_FORGET)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void setLogin(boolean isLogin) {
        ProfileSpUtils.getInstance().saveLoginSatus(isLogin);
    }

    /**
     * Replaces the stored profile, which logIM, both sureEdit methods and editPhone read from.
     */
    @Override
    public void saveUserInfo(TreeUserEntity entity) {
        ProfileSpUtils.getInstance().saveProfile(entity);
    }

    @Override
    public void savePassword(String mobile, String password) {
        ProfileSpUtils.getInstance().savePassword(mobile,password);
    }




    /**
     * Serves the phone-number change. It sends the new phone, the code and type "3" in a parameter
     * map, with the stored profile's user token as the first argument. It does not update the
     * stored phone; editPhone does that separately.
     */
    @Override
    public void sureEdit(String phone,String code, final ApiCallBack callBack) {
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        params.put("pinCode", code);
        params.put("type", "3");

        ApiUtils.getApi().userEidt(ProfileSpUtils.getInstance().getUserProfie().getUser_token(),params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(@NonNull ResponseBean responseBean) throws Exception {
                        callBack.onResponse(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

    @Override
    public void editPhone(String newPhoneNumber) {
        // Reads the stored profile, changes only its phone, and saves it back through
        // saveUserInfo, so every other field is kept.
        TreeUserEntity entity = ProfileSpUtils.getInstance().getUserProfie();
        entity.setPhone(newPhoneNumber);
        saveUserInfo(entity);
    }
}

/*
 * Receives WeChat SDK callbacks and, on a successful authorization, turns the returned code into a
 * login or account binding on the app's own server. A caller first subscribes to getObservable,
 * which stores its emitter in a static field; onResp and the request chain later push the server
 * reply or an error into that emitter and then finish the activity. The chain goes from code to
 * access token, from token to WeChat user info, and from user info to the app's bindWx or wxLogin
 * call.
 */
package com.pritedor.lifetree.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritedor.lifetree.main.my.entity.TreeUserEntity;
import com.pritedor.lifetree.main.my.entity.WeChatLoginEntity;
import com.pritedor.lifetree.main.my.entity.WeChatLoginResultEntity;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.pritedor.lifetree.network.http.LifeTreeAPIException;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * @类描述：微信回调类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private IWXAPI mWeixinAPI;
    /**
     * Carries the open and union ids from the token step, because the next step's input is the
     * user-info entity.
     */
    private WeChatLoginEntity mEntity;


    /**
     * Shared across instances; each new subscription to getObservable replaces it, so only the
     * latest subscriber gets the result. It must be set before onResp runs, or the calls on it
     * throw a NullPointerException.
     */
    private static ObservableEmitter<ResponseBean<TreeUserEntity>> loginEmitter;

    /**
     * Emits nothing by itself; values arrive only when a WeChat response comes in.
     */
    public static Observable<ResponseBean<TreeUserEntity>> getObservable(){
        return Observable.create(new ObservableOnSubscribe<ResponseBean<TreeUserEntity>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ResponseBean<TreeUserEntity>> e) throws Exception {
                loginEmitter = e;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeixinAPI = WXAPIFactory.createWXAPI(this,WEIXIN_APP_ID, true);
        // handleIntent dispatches the incoming WeChat result to onReq or onResp.
        mWeixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancel and all other error codes end the flow at once; on success the activity stays
        // open until the network chain finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                loginEmitter.onError(new LifeTreeAPIException(0,"取消登陆"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The success response is treated as an authorization reply, and its code is
                // exchanged for a token.
                SendAuth.Resp res = ((SendAuth.Resp)baseResp);
                if (res != null) {
                    String code = res.code;//即为所需的code
                    getAccess_token(code);//获取用户个人信息
                }
                break;
            default:
                loginEmitter.onError(new LifeTreeAPIException(0,"登陆失败"));
                finish();
                break;
        }
    }

    private void getAccess_token(String code) {
        // Exchanges the code using the authorization_code grant; the resulting openid is used for
        // the user-info request and again for the app server call.
        ApiUtils.getWeChatApi().access_token(WEIXIN_APP_ID,APP_SECRET,code,"authorization_code")
                .flatMap(new Function<WeChatLoginResultEntity, ObservableSource<WeChatLoginEntity>>() {
                    @Override
                    public ObservableSource<WeChatLoginEntity> apply(@io.reactivex.annotations.NonNull WeChatLoginResultEntity entity) throws Exception {
                        mEntity = new WeChatLoginEntity();
                        mEntity.setOpen_id(entity.getOpenid());
                        mEntity.setUnion_id(entity.getUnionid());
                        return ApiUtils.getWeChatApi().userInfo(entity.getAccess_token(),entity.getOpenid());
                    }
                })
                .flatMap(new Function<WeChatLoginEntity, ObservableSource<ResponseBean<TreeUserEntity>>>() {
                    @Override
                    public ObservableSource<ResponseBean<TreeUserEntity>> apply(@io.reactivex.annotations.NonNull WeChatLoginEntity entity) throws Exception {
                        // A logged-in user gets WeChat bound to the existing account with their
                        // stored user token; otherwise the WeChat profile is used to log in.
                        if (ProfileSpUtils.getInstance().isLogin()) { // 已经登陆,绑定微信
                            return ApiUtils.getApi().bindWx(
                                    ProfileSpUtils.getInstance().getUserProfie().getUser_token(), mEntity.getOpen_id(),
                                    entity.getNickname(), entity.getHeadimg(), entity.getSex(),
                                    mEntity.getUnion_id());
                        } else {
                            return ApiUtils.getApi().wxLogin(
                                    mEntity.getOpen_id(), entity.getNickname(),
                                    entity.getHeadimg(), entity.getSex(),
                                    mEntity.getUnion_id());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBean<TreeUserEntity>>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ResponseBean<TreeUserEntity> treeUserEntityResponseBean) throws Exception {
                        // Success emits one reply and completes the stream; an error from any of
                        // the three requests goes to onError instead.
                        loginEmitter.onNext(treeUserEntityResponseBean);
                        loginEmitter.onComplete();
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        loginEmitter.onError(throwable);
                        finish();
                    }
                });
    }
}

/*
 * Starts payments through two SDKs and reports the outcome to the user. For WeChat Pay, the public
 * pay methods show a progress dialog and ask the app's server for a signed order on an io thread.
 * Back on the main thread they either toast the server message or hand the order to creatWxPay,
 * which sends a PayReq through the shared IWXAPI. weichatPayFriend skips the server step and sends
 * a bean the caller already holds. WeChat results reaching onResp go to an optional OnPayListener,
 * while AliPay runs the Alipay task off the main thread and shows its own toast.
 */
package com.pritedor.lifetree.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.pritedor.lifetree.main.my.entity.PayResultEntity;
import com.pritedor.lifetree.main.my.entity.WXPayBean;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.ResponseBean;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PayUtils implements IWXAPIEventHandler {

    /**
     * The same id both creates the IWXAPI and registers the app with it in the constructor.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Must be an Activity for AliPay, which casts it; the toasts and the progress dialog also use
     * it.
     */
    private Context context;
    /**
     * Shared by all WeChat flows: created lazily in showProgress and dismissed on response, on
     * error or after the request is sent.
     */
    private ProgressDialog dialog;
    /**
     * Set as the ResponseBean status of the Alipay result; the consumer never reads it back.
     */
    private static final int SDK_PAY_FLAG = 1;

    public static final String EVENT_TYPE_EXAM = "exam";
    public static final String EVENT_TYPE_VIPBUY = "vipbuy";
    public static final String EVENT_TYPE_LIVEPAY = "livepay";
    public static final String EVENT_TYPE_THANKSPAY = "thankspay";
    public static final String EVENT_TYPE_QATHANKSPAY = "qathankspay";
    public static final String EVENT_TYPE_SHOPPING = "orderpay";

    private final IWXAPI msgApi;

    /**
     * Each instance creates and registers its own IWXAPI here, so it can send requests as soon as
     * it is constructed.
     */
    public PayUtils(Context context) {
        this.context = context;
        msgApi = WXAPIFactory.createWXAPI(context, APP_ID);
        msgApi.registerApp(APP_ID);
    }

    public void AliPay(final String info) {
        Observable.create(new ObservableOnSubscribe<ResponseBean<Map<String, String>>>() {

            @Override
            public void subscribe(
                    @io.reactivex.annotations.NonNull ObservableEmitter<ResponseBean<Map<String, String>>> e)
                    throws Exception {
                // The cast throws ClassCastException unless this PayUtils was built with an
                // Activity.
                PayTask alipay = new PayTask((Activity) context);
                String mInfo = "alipay_sdk=alipay-sdk-java-dynamicVersionNo&app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22body%22%3A%22%E6%88%91%E6%98%AF" +
                        "%E6%B5%8B%E8%AF%95%E6%95%B0%E6%8D%AE%22%2C%22out_trade_no%22%3A%2210000001%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22App%E6%94%AF%E4%BB%98%E6%B5%8B%E8%AF%95Java%22" +
                        "%2C%22timeout_express%22%3A%2230m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=utf8&format=json&method=alipay.trade.app.pay&notify_url=%E5%95%86%E6%88%B7%E5%A4%96%E7%BD%91%E5%8F%AF%E4%BB%A5%E8%AE%BF%E9%97%AE" +
                        "%E7%9A%84%E5%BC%82%E6%AD%A5%E5%9C%B0%E5%9D%80&sign=DhxxtBpr2X%2BaO4uRBJC9JiF4Cb31S7bDGfDbPADZ%2B3q8CNR1ZctStLGcVMIZGNxxgU9iLBAY6A3To8Ij9l00tOzr4Eq44Ewq7DAP2URhXE4X6%2B0hglB4HV7bHE1eoLXG0HhIndwrsFVPVM3L" +
                        "pBD018ktfHWNbGsV39eJCpXKjphtrRu0fAV8h0x78sUdf9wwJ3LMAkyqTTmyK2ZuUTyXzZZRl1Gu%2BFsRIkG%2BR92OpQpFDFmF4AVQ9dqJH5nH72oc5WHmHFISvoqgo%2BGO3YzJv15o%2BG%" +
                        "2BFkF1dPHXZRkfaIkYFUdQpFOOW8WGQ0WQF3%2BDIcB7bsjMlJbI3n5EmpSxSAQ%3D%3D&sign_type=RSA2&timestamp=2017-06-01+15%3A50%3A44&version=1.0";
                // payV2 blocks until the Alipay flow ends, which is why this block runs on the io
                // scheduler; the true flag lets the SDK show its own loading UI.
                Map<String, String> result = alipay.payV2(mInfo, true);
                // The raw result map is carried in a ResponseBean to the main-thread consumer.
                ResponseBean<Map<String, String>> mapResponseBean = new ResponseBean<>(
                        SDK_PAY_FLAG, result);
                e.onNext(mapResponseBean);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<Map<String, String>>>() {
                    @Override
                    public void accept(
                            @io.reactivex.annotations.NonNull ResponseBean<Map<String, String>> responseBean)
                            throws Exception {
                        PayResultEntity payResult = new PayResultEntity(responseBean.getData());
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        // Any status other than exactly "9000", including a missing one, takes the
                        // failure toast, because TextUtils.equals treats null as unequal to a
                        // non-null string.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Copies the server's prepay fields into a PayReq and sends it; the dialog dismissed here is
     * the one the response handler reopened just before this call.
     */
    private void creatWxPay(WXPayBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getMch_id();
        request.prepayId = bean.getPrepay_id();
        // A fixed literal rather than a server value, as the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNonce_str();
        // String concatenation turns whatever getTime returns into text, e.g. 1500000000 becomes
        // "1500000000".
        request.timeStamp = "" + bean.getTime();
        request.sign = bean.getSign();
        msgApi.sendReq(request);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates the dialog once and reuses that instance on every later call; touches outside it do
     * not cancel it while a request is running.
     */
    private void showProgress(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * The user token comes from ProfileSpUtils, so ProfileSpUtils.init must have run first. The
     * request runs on io and both callbacks run on the main thread, where the dialog and toasts
     * can be touched.
     */
    public void weichatPay(String event_type, String total_fee, String object_id) {
        showProgress("获取支付信息");
        LogUtils.e("event_type==" + event_type + "total_fee=" + total_fee + "object_id=" + object_id);
        ApiUtils.getApi().appPay("wechat", ProfileSpUtils.getInstance().getUserProfie().getUser_token(), event_type, total_fee,
                object_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WXPayBean>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<WXPayBean> wxPayBeanResponseBean) throws Exception {
                        // The fetch dialog closes first; on success showProgress reopens it until
                        // creatWxPay sends the request and dismisses it again.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Only status 1 counts as a usable order; any other status shows the
                        // server's msg.
                        if (wxPayBeanResponseBean.getStatus() == 1) {
                            showProgress("正在调起支付");
                            creatWxPay(wxPayBeanResponseBean.getData());
                        } else {
                            Toast.makeText(context, wxPayBeanResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Network or parsing failures end here: the dialog is closed and the
                        // throwable's message is toasted.
                        throwable.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Same flow as weichatPay but through the mall API, with addressId added to the order request.
     */
    public void shoppingWeChatPay(String event_type, String total_fee, String object_id, String addressId) {
        showProgress("获取支付信息");
        LogUtils.e("event_type==" + event_type + "total_fee=" + total_fee + "object_id=" + object_id);
        ApiUtils.getMallApi().appShoppingPay("wechat", ProfileSpUtils.getInstance().getUserProfie().getUser_token(), event_type, total_fee,
                object_id, addressId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WXPayBean>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<WXPayBean> wxPayBeanResponseBean) throws Exception {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (wxPayBeanResponseBean.getStatus() == 1) {
                            showProgress("正在调起支付");
                            creatWxPay(wxPayBeanResponseBean.getData());
                        } else {
                            Toast.makeText(context, wxPayBeanResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends an order the caller already holds, with no server call and no status check; any open
     * dialog is dismissed before sending rather than after.
     */
    public void weichatPayFriend(WXPayBean bean) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LogUtils.e("event_type==" + bean.getAppid() + "total_fee=" + bean.getReturn_msg() + "object_id=" + bean.getPrepay_id());
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId = bean.getMch_id();
        request.prepayId = bean.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getNonce_str();
        request.timeStamp = "" + bean.getTime();
        request.sign = bean.getSign();
        msgApi.sendReq(request);

    }

    /**
     * Same flow as weichatPay, with examId added to the order request.
     */
    public void weichatExamPay(String event_type, String total_fee, String object_id, String examId) {
        showProgress("获取支付信息");
        LogUtils.e("event_type==" + event_type + "total_fee=" + total_fee + "object_id=" + object_id);
        ApiUtils.getApi().appExamPay("wechat", ProfileSpUtils.getInstance().getUserProfie().getUser_token(), event_type, total_fee,
                object_id, examId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WXPayBean>>() {
                    @Override
                    public void accept(@NonNull ResponseBean<WXPayBean> wxPayBeanResponseBean) throws Exception {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (wxPayBeanResponseBean.getStatus() == 1) {
                            showProgress("正在调起支付");
                            creatWxPay(wxPayBeanResponseBean.getData());
                        } else {
                            Toast.makeText(context, wxPayBeanResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Requests arriving from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Callback used by onResp; onFailure receives the raw SDK error code.
     */
    public interface OnPayListener {
        void onFailure(int errorCode);

        void onSuccess();
    }

    /**
     * Optional; while unset, onResp drops every result.
     */
    private OnPayListener mPayListener;

    public void setOnPayListener(OnPayListener listener) {
        mPayListener = listener;
    }

    /**
     * errCode 1 calls onSuccess, and every other code goes to onFailure with that code.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (mPayListener != null) {
            if (baseResp.errCode == 1) {
                mPayListener.onSuccess();
            } else {
                mPayListener.onFailure(baseResp.errCode);
            }
        }
    }


}

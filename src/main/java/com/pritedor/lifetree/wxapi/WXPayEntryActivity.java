/*
 * Receives WeChat's answer to a pay request, rebroadcasts it inside the app and then closes
 * itself.
 */
package com.pritedor.lifetree.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pritedor.lifetree.utils.PayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @类描述：微信支付回调类. Hands the pay result to the waiting screens as the broadcast
 * "com.pritedor.BroadcastReceiver" with int "payCode" = WeChat errCode (0 = paid).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION_PAY_RESULT = "com.pritedor.BroadcastReceiver";
    public static final String KEY_PAY_CODE = "payCode";
    private IWXAPI mWeixinAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeixinAPI = WXAPIFactory.createWXAPI(this, PayUtils.APP_ID);
        // If the SDK cannot handle the intent there is nothing to wait for, so the screen closes
        // at once.
        if (!mWeixinAPI.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the running activity is reused.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type finish without a broadcast.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(ACTION_PAY_RESULT);
            intent.putExtra(KEY_PAY_CODE, baseResp.errCode);
            sendBroadcast(intent);
        }
        // Finishing after every response keeps this empty screen from staying open over the app.
        finish();
    }
}

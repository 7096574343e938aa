/*
 * Shows a message with two actions: one opens VIPCenterActivity and the other dismisses. The
 * message comes from the constructor and can be replaced later with setTvMsg.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VIPCenterActivity;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

/**
 * 开通vip提示
 *
 */

public class VipPayPermissionDialog extends BaseDialog {


    private final TextView tvMsg;

    public VipPayPermissionDialog(Context context, String msg) {
        super(context, View.inflate(context, R.layout.dialog_vip_pay_permisson, null), R.style.dialog_style);
        findViewById(R.id.tv_vip).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setText(msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_vip) {
            // The dialog stays open after the activity starts; only tv_back dismisses it here.
            getContext().startActivity(new Intent(getContext(), VIPCenterActivity.class));
        } else if (v.getId() == R.id.tv_back) {
            dismiss();
        }
    }

    public void setTvMsg(String msg){
    tvMsg.setText(msg);
    }
}

/*
 * Thank-you dialog for the question screen, with two choices (flowers or money) that act like
 * radio buttons and a confirm button. Confirming with nothing chosen only shows a prompt and
 * leaves the dialog open. Flowers closes the dialog with a toast. Money closes it and opens a
 * payment picker for an amount of 1.
 */
package com.pritedor.lifetree.main.questions;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.dialog.PaySelectDialog;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;
import com.pritedor.lifetree.utils.PayUtils;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.CheckImageView;

/**
 * Description: 问题解决界面，需要点击两种感谢方式的选择框
 */

public class ThankfulDialogForQuestion extends BaseDialog {
    private CheckImageView imgFlower;
    private CheckImageView imgMoney;

    /**
     * The dialog registers itself as click listener for both choices and the confirm text. Clicks
     * on any other id fall through to BaseDialog.
     */
    public ThankfulDialogForQuestion(Context context) {
        super(context, View.inflate(context, R.layout.dialog_thankful_question, null), R.style.avatar_dialog_style);
        imgFlower = (CheckImageView) findViewById(R.id.img_flower);
        imgMoney = (CheckImageView)findViewById(R.id.img_money);
        imgFlower.setOnClickListener(this);
        imgMoney.setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_flower:
                // Checking one choice unchecks the other, so at most one is checked.
                imgMoney.toggle(false);
                imgFlower.toggle(true);
                break;
            case R.id.img_money:
                imgMoney.toggle(true);
                imgFlower.toggle(false);
                break;
            case R.id.tv_confirm:
                // The non-short-circuit & still evaluates both checks, and the result is true only
                // when neither is checked.
                boolean neither = !imgFlower.isChecked() & !imgMoney.isChecked();
                if (neither) {
                    Toast.makeText(mContext, "请选择一个感谢方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imgFlower.isChecked()) {
                    dismiss();
                    Toast.makeText(mContext, "送花成功", Toast.LENGTH_SHORT).show();
                } else if (imgMoney.isChecked()) {
                    // The payment picker is shown before this dialog is dismissed. Its amount and
                    // listener are set after show.
                    PaySelectDialog dialog = new PaySelectDialog(mContext);
                    dialog.show();
                    dismiss();
                    dialog.setPaySum("1");
                    dialog.setOnPayConfirmListener(new PaySelectDialog.OnPayConfirmListener() {
                        @Override
                        public void onPay(int type) {
                            // Type 1 calls weichatPay with the fixed amount "1" and the stored
                            // user token. Every other type only shows a toast.
                            if (type == 1) {
                                PayUtils payUtils = new PayUtils(mContext);
                                payUtils.weichatPay("qathankspay", "1", ProfileSpUtils.getInstance().getUserProfie().getUser_token());
                            }else{
                                Toast.makeText(mContext, "支付宝支付", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}

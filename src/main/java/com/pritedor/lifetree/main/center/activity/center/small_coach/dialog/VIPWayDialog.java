/*
 * Dialog offering three VIP options that behave like a radio group. On each tap, the chosen row's
 * left icon becomes the selected mark and the other two revert to the default mark. Each row keeps
 * its own fixed right-hand icon. The selection is only shown visually and is not stored in any
 * field. The dialog is sized to four fifths of the display width when shown, and it casts mContext
 * to Activity, so it needs an Activity context.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class VIPWayDialog extends BaseDialog {
    private TextView tvFirst;
    private TextView tvSecond;
    private TextView tvThird;

    public VIPWayDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_vip_way, null), R.style
                .avatar_dialog_style);

        // The three option rows share this dialog as their click listener, so every selection runs
        // through onClick.
        tvFirst = ((TextView) findViewById(R.id.tv_vip_one));
        tvSecond = ((TextView) findViewById(R.id.tv_vip_two));
        tvThird = ((TextView) findViewById(R.id.tv_vip_three));

        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        tvThird.setOnClickListener(this);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The width is changed after super.show() so the window exists when its attributes are
        // replaced. Example: a display 1080 wide gives 1080*4/5 = 864.
        super.show();

        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = display.getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The base dialog handles the click first, then this method applies the selection icons.
        super.onClick(v);
        // setCompoundDrawables uses the bounds already set on each drawable, so each one is given
        // its minimum size here or it would not draw. All five are rebuilt on every click.
        Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.icon_def);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        Drawable drawable2 = mContext.getResources().getDrawable(R.mipmap.icon_selected);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

        // The right-hand icons are reapplied with every selection so each row keeps its own icon
        // while its left icon changes.
        Drawable drawable3 = mContext.getResources().getDrawable(R.mipmap.icon_vip_one);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        Drawable drawable4 = mContext.getResources().getDrawable(R.mipmap.icon_vip_two);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
        Drawable drawable5 = mContext.getResources().getDrawable(R.mipmap.icon_vip_three);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(), drawable5.getMinimumHeight());

        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;

            case R.id.tv_vip_one:

                // Row one is marked selected and rows two and three are reset, which makes the
                // choice exclusive.
                tvFirst.setCompoundDrawables(drawable2, null, drawable3, null);
                tvSecond.setCompoundDrawables(drawable1, null, drawable4, null);
                tvThird.setCompoundDrawables(drawable1, null, drawable5, null);
                break;

            case R.id.tv_vip_two:

                tvFirst.setCompoundDrawables(drawable1, null, drawable3, null);
                tvSecond.setCompoundDrawables(drawable2, null, drawable4, null);
                tvThird.setCompoundDrawables(drawable1, null, drawable5, null);
                break;

            case R.id.tv_vip_three:
                tvFirst.setCompoundDrawables(drawable1, null, drawable3, null);
                tvSecond.setCompoundDrawables(drawable1, null, drawable4, null);
                tvThird.setCompoundDrawables(drawable2, null, drawable5, null);
                break;

            // bt_sure and any other view fall here, so beyond super.onClick this method changes
            // nothing for them.
            default:
                break;
        }

    }
}

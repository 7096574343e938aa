/*
 * A loading dialog that an outside touch can't close. By default a back press finishes the hosting
 * Activity; setPressBackCloseActivity(false) limits back to the dialog's own back handling.
 */
package com.pritedor.lifetree.main.center.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private boolean mClose = true;

    public LoadingDialog(Context context) {
        super(context, View.inflate(context, R.layout.dialog_loading, null), R.style.avatar_dialog_style);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Left empty so taps on the loading view do nothing, including whatever the base dialog would
     * do.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Requires mContext to be an Activity for the cast.
        if (mClose) {
            ((Activity) mContext).finish();
        }
    }

    public void setPressBackCloseActivity(boolean close) {
        this.mClose = close;
    }
}

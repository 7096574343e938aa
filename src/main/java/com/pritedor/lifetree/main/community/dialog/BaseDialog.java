package com.pritedor.lifetree.main.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.View;

import com.pritedor.lifetree.R;

/**
 * Dialog showing the given content view. Subclasses register themselves as click listener; the
 * base handling dismisses on R.id.tv_cancel only.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context mContext;

    public BaseDialog(Context context, View contentView, @StyleRes int theme) {
        super(context, theme);
        mContext = context;
        setContentView(contentView);
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public void clickOutsideDismiss(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }
}

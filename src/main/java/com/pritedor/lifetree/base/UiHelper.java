/*
 * Holds the screen logic for both the activity bases and the fragment bases, so each of those
 * classes only passes in its own context, activity or view. Title-bar setup, the dark style,
 * status-bar icon colour, soft keyboard, a single progress dialog and short toasts all live here.
 * It keeps no state of its own. The caller owns the progress dialog and must store whatever
 * showProgress returns.
 */
package com.pritedor.lifetree.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.widget.TitleBar;

/**
 * Screen helpers shared by the base activities and fragments (they have different parents).
 */
final class UiHelper {

    private UiHelper() {
    }

    /**
     * Sets the title, the visibility of the three right and left controls, and the listener on the
     * bar passed in. The same bar is returned so calls can be chained. A null titleBar fails on
     * the first call.
     */
    static TitleBar setTitleBar(TitleBar titleBar, String title, boolean showLeftIcon, boolean showRightIcon,
                                boolean showRightText, TitleBar.OnTitleBarClickListener listener) {
        titleBar.setTitle(title);
        titleBar.visibleIvLeftBtn(showLeftIcon);
        titleBar.visibleIvRightBtn(showRightIcon);
        titleBar.visibleTvRightTextBtn(showRightText);
        titleBar.setOnTitleBarClickListener(listener);
        return titleBar;
    }

    /**
     * Dark variant: grey bar, white title and back arrow.
     */
    static TitleBar darken(TitleBar titleBar) {
        // The values are resource ids, which TitleBar resolves itself.
        titleBar.setTitleBg(R.color.colorLightBlack);
        titleBar.setTitleColor(R.color.colorWhite);
        titleBar.setIvLeftBtnDrawable(R.mipmap.ic_arrow_white_left);
        titleBar.showBottomLine(false);
        return titleBar;
    }

    /**
     * lightBar true: white status bar with dark icons; false (黑色模式): light icons, the caller
     * picks the dark colour.
     */
    static void initStyle(Activity activity, boolean lightBar) {
        // The light status bar flag only exists from API 23, so on older systems the whole call
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read first, so only the light-status-bar bit changes and other
            // bits such as fullscreen flags are kept.
            int flags = decor.getSystemUiVisibility();
            if (lightBar) {
                activity.getWindow().setStatusBarColor(Color.WHITE);
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit gives light icons. The status bar colour is left as it is, so
                // the caller has to set a dark one.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    static void hideKb(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide from, and the call is skipped.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    static void showKb(View view) {
        // showSoftInput only acts on a view that has focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    static ProgressDialog showProgress(Context context, ProgressDialog old, String msg) {
        // Closes the dialog passed in, so repeated calls never stack dialogs.
        dismissProgress(old);
        ProgressDialog dialog = new ProgressDialog(context);
        // Touching outside does not close it. Back still cancels it, because a Dialog is
        // cancelable by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }

    static void dismissProgress(ProgressDialog dialog) {
        // Skipping a dialog that is not showing avoids dismissing one that is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * runOnUiThread runs the toast at once when called on the UI thread, and otherwise posts it
     * there. This lets background callbacks use it.
     */
    static void toastOnUi(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(activity, msg);
            }
        });
    }
}

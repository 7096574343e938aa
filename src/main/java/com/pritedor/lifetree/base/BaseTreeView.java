package com.pritedor.lifetree.base;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Mosby view contract listing the dialog, toast and navigation calls a presenter can make on its
 * screen.
 */
public interface BaseTreeView extends MvpView {
    /**
     * showProgressDialog
     */
    @UiThread
    void showProgressDialog(String dialogMessage);

    /**
     * dismissProgressDialog
     */
    @UiThread
    void dismissProgressDialog();

    /**
     * thread safe toast for UiThread
     */
    @UiThread
    void toastThreadSafe(final String msg);

    /**
     * thread safe toast with resource id for UiThread
     */
    @UiThread
    void toastThreadSafe(@StringRes final int ids);

    /**
     * toast
     */
    void toast(final String msg);

    /**
     * toast with resource id
     */
    void toast(@StringRes final int ids);

    /**
     * startActivity
     */
    void startActivity(Class<? extends Activity> clz);

    /**
     * Starts clz and then finishes the current activity.
     */
    void startActivityAndFinishSelf(Class<? extends Activity> clz);
}

/*
 * Gives Mosby MVP activities one fixed setup sequence plus the toast, progress-dialog, title-bar,
 * keyboard and navigation calls that BaseTreeView requires. Each helper hands its work to UiHelper
 * with this activity as the context. The only state of its own is the context and the current
 * progress dialog. Subclasses supply the layout id and the three init hooks, and the hooks can
 * rely on the presenter and the content view both being in place.
 */
package com.pritedor.lifetree.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.pritedor.lifetree.widget.TitleBar;

/**
 * Mosby activity: after super.onCreate (presenter created and attached) it sets getLayoutId() as
 * content, then calls initView(), initData(), initEvent() in that order.
 */
public abstract class BaseTreeActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements BaseTreeView {

    /**
     * Points at this activity and is set before super.onCreate. Subclass code that runs while
     * Mosby builds the presenter therefore already sees a non-null value.
     */
    protected Context mContext;
    /**
     * The dialog shown most recently, kept so the next show or dismiss call can close it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because Mosby creates the presenter inside that call.
        mContext = this;
        super.onCreate(savedInstanceState);
        // The layout is set only after super.onCreate returns, so the presenter exists first.
        // initView can find views only from this point on.
        setContentView(getLayoutId());
        initView();
        initData();
        initEvent();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    @Override
    public void toast(String msg) {
        UiHelper.toast(this, msg);
    }

    @Override
    public void toast(@StringRes int ids) {
        toast(getString(ids));
    }

    @Override
    public void toastThreadSafe(String msg) {
        UiHelper.toastOnUi(this, msg);
    }

    @Override
    public void toastThreadSafe(@StringRes int ids) {
        UiHelper.toastOnUi(this, getString(ids));
    }

    /**
     * @param lightBar false = 黑色模式 (light status-bar icons), true = white bar with dark icons
     */
    public void initStyle(boolean lightBar) {
        UiHelper.initStyle(this, lightBar);
    }

    public TitleBar setTitleBar(@IdRes int ids, String title, boolean showLeftIcon, boolean showRightIcon,
                                TitleBar.OnTitleBarClickListener listener) {
        return setTitleBar(ids, title, showLeftIcon, showRightIcon, false, listener);
    }

    /**
     * Variant whose last argument is the right text; null leaves the right text hidden.
     */
    public TitleBar setTitleBar(@IdRes int ids, String title, boolean showLeftIcon, boolean showRightIcon,
                                Object rightText) {
        // This variant installs no click listener on the bar. A caller that needs clicks sets one
        // on the returned TitleBar. The right text is shown exactly when rightText is non-null.
        TitleBar titleBar = setTitleBar(ids, title, showLeftIcon, showRightIcon, rightText != null, null);
        // Any object is shown through toString. An Integer 5 appears as "5"; it is not looked up
        // as a string resource.
        titleBar.setTvRightText(rightText == null ? null : rightText.toString());
        return titleBar;
    }

    /**
     * An OnTitleBarAllClickListener also receives the right-text clicks.
     */
    public TitleBar setTitleBar(@IdRes int ids, String title, boolean showLeftIcon, boolean showRightIcon,
                                boolean showRightText, TitleBar.OnTitleBarClickListener listener) {
        // ids must name a TitleBar in the current layout. Any other view type fails the cast, and
        // a missing id passes null into UiHelper.
        return UiHelper.setTitleBar((TitleBar) findViewById(ids), title, showLeftIcon, showRightIcon,
                showRightText, listener);
    }

    @Override
    public void showProgressDialog(String dialogMessage) {
        // UiHelper closes the previous dialog before showing the new one, and the field then takes
        // the new dialog. Repeated calls therefore leave at most one dialog open.
        mProgressDialog = UiHelper.showProgress(this, mProgressDialog, dialogMessage);
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog has been shown yet or it is already closed.
        UiHelper.dismissProgress(mProgressDialog);
    }

    public void hintKb() {
        UiHelper.hideKb(this);
    }

    public void showKb(View view) {
        UiHelper.showKb(view);
    }

    @Override
    public void startActivity(Class<? extends Activity> clz) {
        // Builds an explicit Intent for the class and hands it to the standard Intent overload.
        startActivity(new Intent(this, clz));
    }

    @Override
    public void startActivityAndFinishSelf(Class<? extends Activity> clz) {
        startActivity(clz);
        // The new screen is started first, then this one finishes, so it does not stay on the back
        // stack.
        finish();
    }
}

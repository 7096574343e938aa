package com.pritedor.lifetree.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pritedor.lifetree.widget.TitleBar;

/**
 * Plain screen helpers: toasts, progress dialog, title bar, status-bar style, keyboard, navigation.
 * Subclasses call setContentView themselves.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Left icon finishes the screen, right icon does nothing.
     */
    protected TitleBar.OnTitleBarClickListener mDefaultTitleBarClickListener = new TitleBar.OnTitleBarClickListener() {
        @Override
        public void onLeftButtonClick(View v) {
            finish();
        }

        @Override
        public void onRightButtonClick(View v) {
        }
    };

    public void toast(String msg) {
        UiHelper.toast(this, msg);
    }

    public void toast(@StringRes int ids) {
        toast(getString(ids));
    }

    public void toastThreadSafe(String msg) {
        UiHelper.toastOnUi(this, msg);
    }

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
        TitleBar titleBar = setTitleBar(ids, title, showLeftIcon, showRightIcon, rightText != null, null);
        titleBar.setTvRightText(rightText == null ? null : rightText.toString());
        return titleBar;
    }

    /**
     * An OnTitleBarAllClickListener also receives the right-text clicks.
     */
    public TitleBar setTitleBar(@IdRes int ids, String title, boolean showLeftIcon, boolean showRightIcon,
                                boolean showRightText, TitleBar.OnTitleBarClickListener listener) {
        return UiHelper.setTitleBar((TitleBar) findViewById(ids), title, showLeftIcon, showRightIcon,
                showRightText, listener);
    }

    public void showProgressDialog(String dialogMessage) {
        mProgressDialog = UiHelper.showProgress(this, mProgressDialog, dialogMessage);
    }

    public void dismissProgressDialog() {
        UiHelper.dismissProgress(mProgressDialog);
    }

    /**
     * Hides the soft keyboard.
     */
    public void hintKb() {
        UiHelper.hideKb(this);
    }

    public void showKb(View view) {
        UiHelper.showKb(view);
    }

    public void startActivity(Class<? extends Activity> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivityAndFinishSelf(Class<? extends Activity> clz) {
        startActivity(clz);
        finish();
    }
}

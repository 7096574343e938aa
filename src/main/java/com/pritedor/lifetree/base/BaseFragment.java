/*
 * Base fragment that turns the framework's visibility signals into paired onVisible/onInvisible
 * callbacks for lazy loading, and bundles UI helpers for toasts, activity launches, a progress
 * dialog, a refresh layout and a title bar. setUserVisibleHint, onResume and onPause all flip the
 * one private isVisible flag, so each hook fires only when the state really changes. The context
 * and activity captured in onAttach are what the toast, launch and dialog helpers use, so those
 * helpers expect the fragment to be attached. The view lookups in setSwipeRefreshLayout and
 * setTitleBar need getView() to be non-null, so they belong after the view is created.
 */
package com.pritedor.lifetree.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.widget.TitleBar;

public class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected Context mContext;
    protected Activity mActivity;

    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both references are set here and never cleared, so any call before the first attach sees
        // null; the UI-thread toast and launch helpers check for that.
        this.mContext = context;
        this.mActivity = getActivity();
    }

    private boolean isVisible;// fragment是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change fires a hook: a repeated true or false hint leaves the flag as it is, so
        // onVisible is never called twice in a row.
        if (isVisibleToUser && !isVisible) {
            isVisible = true;
            onVisible();
        } else if (!isVisibleToUser && isVisible) {
            isVisible = false;
            onInvisible();
        }

        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires onVisible when the page resumes and its user-visible hint is true, as when
        // returning from another activity.
        if (!isVisible && getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing a visible page reports it invisible once; onResume can then fire onVisible again
        // if the hint is still true.
        if (isVisible) {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 需要懒加载的操作写在这个方法中
     */
    protected void onVisible() {
        // The base version only logs; an override runs once each time the page turns visible,
        // which is where deferred loading goes.
        Log.d(TAG, "onVisible");
    }

    /**
     * 当不可见的时候要做什么懒加载的操作
     */
    protected void onInvisible() {
        Log.d(TAG, "onInvisible");
    }

    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int ids) {
        toast(getString(ids));
    }

    public void toastThreadSafe(final String msg) {
        // runOnUiThread posts the toast to the main thread, so this may be called from a worker
        // thread; before attach the message is silently dropped.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }

    public void toastThreadSafe(@StringRes final int ids) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast(ids);
                }
            });
        }
    }

    public void startActivity(Class<? extends Activity> clz) {
        if (null != mContext) {
            // Builds an explicit intent for clz from the stored context; with no context the call
            // does nothing.
            Intent intent = new Intent(mContext, clz);
            startActivity(intent);
        }
    }

    public void startActivityAndFinishSelf(Class<? extends Activity> clz) {
        if (mActivity != null) {
            // The new screen is started first, and only then is the host activity finished.
            startActivity(clz);
            mActivity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each call dismisses any earlier dialog and builds a new one, kept for dismissProgressDialog.
     */
    protected void showProgressDialog(String dialogMessage) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(dialogMessage);
        mProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // The reference is kept after dismissing, and the next showProgressDialog replaces it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected SwipeRefreshLayout setSwipeRefreshLayout(@IdRes int ids) {
        SwipeRefreshLayout mRefreshLayout = (SwipeRefreshLayout) getView().findViewById(ids);
        // The spinner's end offset is 24dp converted to pixels and truncated to an int; on a
        // screen with density 3.0 that is 72 px.
        mRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mRefreshLayout.setColorSchemeResources(R.color.colorGreen);
        return mRefreshLayout;
    }

    public TitleBar setTitleBar(@IdRes int titleIds, String title, boolean goneLeftBtn,
                                boolean goneRightBtn,
                                TitleBar.OnTitleBarClickListener titleBarClickListener) {
        TitleBar titleBar = (TitleBar) getView().findViewById(titleIds);
        titleBar.setTitle(title);
        // The two boolean flags reach visibleIvLeftBtn and visibleIvRightBtn unchanged.
        titleBar.visibleIvLeftBtn(goneLeftBtn);
        titleBar.visibleIvRightBtn(goneRightBtn);
        titleBar.setOnTitleBarClickListener(titleBarClickListener);
        return titleBar;
    }

    public void hideKB() {
        // Only a BaseActivity host can hide the keyboard; in any other context the call does
        // nothing.
        if (mContext != null && mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hintKb();
        }
    }
}

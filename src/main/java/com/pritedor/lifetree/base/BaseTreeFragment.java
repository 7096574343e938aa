/*
 * Gives Mosby MVP fragments an inflate-then-initialise sequence and the BaseTreeView helpers, with
 * the work done by UiHelper. Unlike the activity bases, most helpers first check that the fragment
 * is attached, and skip quietly when it is not. The context comes from onAttach. The title bar is
 * looked up in the fragment's own view rather than the activity's.
 */
package com.pritedor.lifetree.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.pritedor.lifetree.widget.TitleBar;

/**
 * Mosby fragment: inflates getFragmentLayoutId(); once the presenter is attached it calls
 * initView(view), initData(), initEvent(view), setUpView() in that order.
 */
public abstract class BaseTreeFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        implements BaseTreeView {

    /**
     * Set in onAttach. It stays null until the fragment is attached, which is what the null checks
     * below guard against.
     */
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so Mosby has attached the presenter before the init hooks use it.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initEvent(view);
        // Optional last hook with an empty default. It runs after events are wired.
        setUpView();
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initEvent(View view);

    protected void setUpView() {
    }

    public TitleBar setTitleBar(@IdRes int ids, String title, boolean showLeftIcon, boolean showRightIcon,
                                TitleBar.OnTitleBarClickListener listener) {
        // getView() is only non-null between onCreateView and onDestroyView, so call this from
        // initView or later. This variant always hides the right text.
        return UiHelper.setTitleBar((TitleBar) getView().findViewById(ids), title, showLeftIcon, showRightIcon,
                false, listener);
    }

    @Override
    public void toast(String msg) {
        // Before onAttach there is no context, and the toast is dropped instead of shown.
        if (mContext != null) {
            UiHelper.toast(mContext, msg);
        }
    }

    @Override
    public void toast(@StringRes int ids) {
        toast(getString(ids));
    }

    @Override
    public void toastThreadSafe(String msg) {
        // The activity is used because only an Activity offers runOnUiThread. When detached, the
        // message is dropped.
        if (getActivity() != null) {
            UiHelper.toastOnUi(getActivity(), msg);
        }
    }

    @Override
    public void toastThreadSafe(@StringRes int ids) {
        if (getActivity() != null) {
            UiHelper.toastOnUi(getActivity(), getString(ids));
        }
    }

    @Override
    public void showProgressDialog(String dialogMessage) {
        // Uses the context from onAttach, and replaces any dialog this fragment showed earlier.
        mProgressDialog = UiHelper.showProgress(mContext, mProgressDialog, dialogMessage);
    }

    @Override
    public void dismissProgressDialog() {
        UiHelper.dismissProgress(mProgressDialog);
    }

    @Override
    public void startActivity(Class<? extends Activity> clz) {
        if (mContext != null) {
            // Calls the Fragment's own Intent overload, so the launch goes through the fragment.
            startActivity(new Intent(mContext, clz));
        }
    }

    @Override
    public void startActivityAndFinishSelf(Class<? extends Activity> clz) {
        // When the fragment is detached, both the launch and the finish are skipped. The host
        // activity, not the fragment, is what gets finished.
        if (getActivity() != null) {
            startActivity(clz);
            getActivity().finish();
        }
    }
}

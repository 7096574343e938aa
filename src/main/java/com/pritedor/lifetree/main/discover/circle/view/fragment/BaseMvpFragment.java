package com.pritedor.lifetree.main.discover.circle.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pritedor.lifetree.base.BaseFragment;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;

/**
 * Fragment with its own presenter: mPresenter comes from createPresenter() in onCreate and is
 * detached in onDestroy. The progress dialog calls are public so BaseTreeView contracts fit.
 */
public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    protected abstract P createPresenter();

    @Override
    public void showProgressDialog(String dialogMessage) {
        super.showProgressDialog(dialogMessage);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }
}

package com.pritedor.lifetree.main.discover.circle.presenter.impl;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly; getView() is null before attach and after detach.
 */
public class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    public void attach(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public void detach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}

/*
 * Abstract MVP activity base for live rooms, typed by a view V and a presenter P bound to V.
 * Subclasses must supply the live id and say whether the chat input layout is visible.
 */
package com.pritedor.lifetree.main.center.live.view.activity;

import android.os.Bundle;

import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.main.discover.circle.view.activity.BaseMvpActivity;

public abstract class BaseLiveRoomActivity<V, P extends BasePresenter<V>> extends BaseMvpActivity<V, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract String getLiveId();

    public abstract boolean isVisibleChatInputLayout();

    /**
     * Does nothing by default; subclasses override it to react when the operation view is shown or
     * hidden.
     */
    public void isVisibleOperationView(boolean visible) {}
}

package com.pritedor.lifetree.main.center.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder: finds its views once in initView (called from the constructor), fills them in
 * bindView.
 */
public abstract class BaseViewHolder<E> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    protected abstract void bindView(E entity, int position);
}

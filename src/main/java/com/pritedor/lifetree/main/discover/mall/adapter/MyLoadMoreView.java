/*
 * Points the mall lists' load-more footer at its own layout and at the ids of the three child
 * views that the loading, failed and finished states show.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pritedor.lifetree.R;

/**
 * 商城列表底部的加载更多: 加载中 / 加载失败 / 没有更多
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_mall_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

/*
 * Shows the reviews of one product in a vertical list with pull-to-refresh. newInstance stores the
 * product id in the arguments and getProId reads it back, while getToken supplies the stored user
 * token; both go through CommentListContract.View to CommentListPresenterImpl. Every load, first
 * or refresh, asks for the whole list, and setData replaces the adapter contents, so there is no
 * paging.
 */
package com.pritedor.lifetree.main.discover.mall.view.allgoods.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeLceFragment;
import com.pritedor.lifetree.main.discover.mall.adapter.CommentGoodsAdapter;
import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.main.discover.mall.bean.GoodsInfoBean;
import com.pritedor.lifetree.main.discover.mall.mvp.contract.CommentListContract;
import com.pritedor.lifetree.main.discover.mall.mvp.presenter.CommentListPresenterImpl;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import java.util.List;

public class CommentFragment extends BaseTreeLceFragment<SwipeRefreshLayout, List<CommentListBean>, CommentListContract.View, CommentListPresenterImpl>
        implements CommentListContract.View {
    private static final String ARG_PRO_ID = "proId";
    private CommentGoodsAdapter mCommentGoodsAdapter;

    public static CommentFragment newInstance(GoodsInfoBean goodsInfoBean) {
        Bundle args = new Bundle();
        CommentFragment fragment = new CommentFragment();
        // The product id travels in the argument bundle so it survives process restore.
        args.putString(ARG_PRO_ID, goodsInfoBean.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView(View view) {
        view.setBackgroundColor(getResources().getColor(R.color.bg_gray));
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.rcv);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayout);
        // Starts with no data, and setData fills the list.
        mCommentGoodsAdapter = new CommentGoodsAdapter(R.layout.item_comment_goods, null);
        recyclerview.setAdapter(mCommentGoodsAdapter);
    }

    @Override
    protected void initData() {
        loadData(true);
        contentView.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initEvent(View view) {
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Stops the spinner and shows the content view, so a list already loaded stays visible
        // after a failure.
        contentView.setRefreshing(false);
        showContent();
        return e.getMessage();
    }

    @Override
    public void setData(List<CommentListBean> data) {
        showContent();
        contentView.setRefreshing(false);
        // Replaces the whole list, so a refresh never duplicates rows.
        mCommentGoodsAdapter.setNewData(data);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Ignores pullToRefresh, so the first load and a refresh send the same request.
        presenter.getCommentListData();
    }

    @Override
    public CommentListPresenterImpl createPresenter() {
        return new CommentListPresenterImpl();
    }

    @Override
    public String getProId() {
        // Works only for instances made by newInstance, because other instances have no arguments
        // bundle.
        return getArguments().getString(ARG_PRO_ID);
    }

    @Override
    public String getToken() {
        // Read from the stored user profile on each call, so a change of login is picked up on the
        // next load.
        String user_token = ProfileSpUtils.getInstance().getUserProfie().getUser_token();
        if (user_token == null) {
            user_token = null;
        }
        return user_token;
    }
}

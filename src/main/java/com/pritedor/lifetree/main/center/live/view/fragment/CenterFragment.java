/*
 * Shows a three-column grid built from CenterTypeEntity.createList() and opens the screen tied to
 * a tapped entry. initView creates the grid and its adapter, initData sends a logged-out user to
 * LoginActivity and finishes the host activity, and initEvent attaches the click handler to that
 * adapter. initEvent therefore depends on initView having already set mCenterAdapter.
 */
package com.pritedor.lifetree.main.center.live.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.base.BaseTreeFragment;
import com.pritedor.lifetree.main.activity.LoginActivity;
import com.pritedor.lifetree.main.activity.MainActivity;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.CenterAdapter;
import com.pritedor.lifetree.main.center.adapter.DividerGridItemDecoration;
import com.pritedor.lifetree.main.center.entity.CenterTypeEntity;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public class CenterFragment extends BaseTreeFragment {

    private CenterAdapter mCenterAdapter;

    /**
     * The arguments Bundle is empty; the factory only guarantees that arguments are set.
     */
    public static CenterFragment newInstance() {

        Bundle args = new Bundle();

        CenterFragment fragment = new CenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The presenter is a plain MvpBasePresenter, so no presenter logic runs for this screen.
        return new MvpBasePresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_live_center;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rcv = view.findViewById(R.id.rcv);

        // The second argument is the column count, so entries fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rcv.setLayoutManager(gridLayoutManager);

        mCenterAdapter = new CenterAdapter(mContext, CenterTypeEntity.createList(), false);
        rcv.setAdapter(mCenterAdapter);
        rcv.addItemDecoration(new DividerGridItemDecoration(mContext));
    }

    @Override
    protected void initData() {

        // When no user is logged in, the login screen is started and the host activity is
        // finished. The grid is therefore not left behind the login screen.
        if (!ProfileSpUtils.getInstance().isLogin()) {
            startActivity(LoginActivity.class);
            getActivity().finish();
        }

    }

    @Override
    protected void initEvent(View view) {

        mCenterAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<CenterTypeEntity>() {

            @Override
            public void onItemClick(CenterTypeEntity entity) {
                // Clicks are routed three ways. An entry with no class only toasts its title. An
                // entry for MainActivity is opened with the extra "action" set to 3. Any other
                // class is started directly.
                if (entity.getClz() != null) {
                    if (entity.getClz() == MainActivity.class) {
                        Intent intent = new Intent(mContext, entity.getClz());
                        intent.putExtra("action", 3);
                        startActivity(intent);
                    } else {
                        startActivity(entity.getClz());
                    }
                } else {
                    toast(entity.getTitle());
                }
            }
        });
    }
}

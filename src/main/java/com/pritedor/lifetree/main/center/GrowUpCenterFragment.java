/*
 * Loads live categories through the presenter as soon as the view exists. On success it binds a
 * fresh pager adapter and tab strip to them; on failure it shows an error text whose tap retries
 * the load. The header button toggles between the course pages and the center panel, and the
 * search button opens SearchProjectActivity. markTab can arrive before the view or the categories
 * exist, so mMarkTiny carries the request until onLiveCategoryGetResult can apply it through the
 * new adapter.
 */
package com.pritedor.lifetree.main.center;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.GrowUpCenterViewPagerAdapter;
import com.pritedor.lifetree.main.center.bean.LiveCategoryBean;
import com.pritedor.lifetree.main.center.live.view.fragment.CenterFragment;
import com.pritedor.lifetree.main.center.mvp.presenter.GrowUpCenterPresenter;
import com.pritedor.lifetree.main.center.view.IGrowUpCenterView;
import com.pritedor.lifetree.main.discover.circle.view.fragment.BaseMvpFragment;

import java.util.List;

/**
 * Bottom tab 1: one page of lives per category under a tab strip. The header button switches to
 * the grid of center tiles (CenterFragment), which is only created when first asked for, since it
 * sends a logged-out user to login.
 */
public class GrowUpCenterFragment extends BaseMvpFragment<IGrowUpCenterView, GrowUpCenterPresenter> implements IGrowUpCenterView, View.OnClickListener {
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvCenter;
    private TextView mTvError;
    private View mFlCenter;
    private GrowUpCenterViewPagerAdapter mAdapter;
    /**
     * markTab arrived before the categories were loaded; applied once they are.
     */
    private boolean mMarkTiny;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grow_up_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mFlCenter = view.findViewById(R.id.fl_center);
        mTvCenter = (TextView) view.findViewById(R.id.tv_center);
        mTvError = (TextView) view.findViewById(R.id.tv_error);
        mTvCenter.setOnClickListener(this);
        mTvError.setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        // Called only after every view is found, since the result callback writes to mTvError,
        // mViewPager and mTabLayout.
        mPresenter.getCategoryList();
    }

    @Override
    protected GrowUpCenterPresenter createPresenter() {
        return new GrowUpCenterPresenter(this);
    }

    @Override
    public void onLiveCategoryGetResult(boolean isSuccess, String msg, List<LiveCategoryBean> datas) {
        if (!isSuccess) {
            mTvError.setVisibility(View.VISIBLE);
            toast(msg);
            return;
        }
        mTvError.setVisibility(View.GONE);
        // Each successful load, for example after a retry, replaces any earlier adapter. The child
        // fragment manager keeps the page fragments nested inside this fragment.
        mAdapter = new GrowUpCenterViewPagerAdapter(mContext, datas, getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The pager must already have its adapter when the tab strip is bound to it.
        mTabLayout.setViewPager(mViewPager);
        if (mMarkTiny) {
            // The pending request is cleared before it is applied, so it runs only once.
            mMarkTiny = false;
            mAdapter.setWXY(mTabLayout);
        }
    }

    /**
     * Shows the course pages with the tiny-course category (id "1") selected; the only tab asked
     * for is MainActivity.TINY_COURSE.
     */
    public void markTab(int tab) {
        // mFlCenter stays null until onViewCreated, so here only the flag is kept and the center
        // panel is not hidden in this path.
        if (mFlCenter == null) {
            mMarkTiny = true;
            return;
        }
        showCenter(false);
        // The view exists but the categories have not loaded yet, or the load failed; the course
        // pages are shown now and the selection waits for the next successful result.
        if (mAdapter == null) {
            mMarkTiny = true;
        } else {
            mAdapter.setWXY(mTabLayout);
        }
    }

    private void showCenter(boolean show) {
        // CenterFragment is added only on the first show; later calls just flip visibility, so its
        // state survives toggling, and hiding never creates it.
        if (show && getChildFragmentManager().findFragmentById(R.id.fl_center) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_center, CenterFragment.newInstance()).commit();
        }
        mFlCenter.setVisibility(show ? View.VISIBLE : View.GONE);
        // The label names the other view: while the center panel is visible it offers the courses,
        // and otherwise the center.
        mTvCenter.setText(show ? R.string.text_course : R.string.text_center);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_center:
                // Toggles based on the current visibility of the panel.
                showCenter(mFlCenter.getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_search:
                startActivity(SearchProjectActivity.class);
                break;
            case R.id.tv_error:
                // The error text is hidden before the retry; a new failure shows it again.
                mTvError.setVisibility(View.GONE);
                mPresenter.getCategoryList();
                break;
            default:
                break;
        }
    }
}

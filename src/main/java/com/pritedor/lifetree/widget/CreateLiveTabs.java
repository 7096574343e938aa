/*
 * Two-tab header in which each tab is a TextView plus an indicator view, inflated into this
 * LinearLayout. Clicks on either tab container and setSelectTabs both go through
 * refreshSelectStatus, which clears both tabs and then marks the one that matches. Only clicks
 * notify the OnTabClickListener. At start, tab 1's text is selected, while its indicator keeps the
 * layout's own visibility until the first refresh.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class CreateLiveTabs extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CreateLiveTabs";
    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    private OnTabClickListener mOnTabClickListener;
    private TextView mTvTab1;
    private TextView mTvTab2;
    private View mVTab1;
    private View mVTab2;

    public CreateLiveTabs(Context context) {
        this(context, null);
    }

    public CreateLiveTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateLiveTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as parent attaches the tab layout directly to this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_create_live_tabs,
                this);
        // The click targets are the tab containers, not the TextViews, so onClick switches on the
        // container ids.
        view.findViewById(R.id.ll_tab1).setOnClickListener(this);
        view.findViewById(R.id.ll_tab2).setOnClickListener(this);
        mTvTab1 = (TextView) view.findViewById(R.id.tv_tab1);
        mTvTab1.setSelected(true);
        mTvTab2 = (TextView) view.findViewById(R.id.tv_tab2);
        mVTab1 = view.findViewById(R.id.v_tab1);
        mVTab2 = view.findViewById(R.id.v_tab2);
    }

    @Override
    public void onClick(View v) {
        // The default 0 equals TAB1, so an id outside the switch would select tab 1.
        int tab = 0;
        switch (v.getId()) {
            case R.id.ll_tab1:
                tab = TAB1;
                break;
            case R.id.ll_tab2:
                tab = TAB2;
                break;
        }
        // The selection is updated before the listener runs, so the listener already sees the new
        // state.
        refreshSelectStatus(tab);
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabClick(v, tab);
        }
    }

    /**
     * Changes only the visuals; no listener is called.
     */
    public void setSelectTabs(int tab) {
        refreshSelectStatus(tab);
    }

    /**
     * Resetting both tabs first means a value other than TAB1 or TAB2, for example 5, leaves
     * neither tab selected and both indicators invisible.
     */
    private void refreshSelectStatus(int tab) {
        mVTab1.setVisibility(INVISIBLE);
        mVTab2.setVisibility(INVISIBLE);
        mTvTab1.setSelected(false);
        mTvTab2.setSelected(false);
        if (tab == TAB1) {
            mVTab1.setVisibility(VISIBLE);
            mTvTab1.setSelected(true);
        } else if (tab == TAB2) {
            mVTab2.setVisibility(VISIBLE);
            mTvTab2.setSelected(true);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * Receives the tapped container view and TAB1 or TAB2.
     */
    public interface OnTabClickListener {
        void onTabClick(View view, int tab);
    }
}

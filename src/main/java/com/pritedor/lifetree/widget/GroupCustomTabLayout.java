/*
 * Two-tab switch between a my-group tab and an add-group tab, inflated into this LinearLayout with
 * my group selected at start. A click records the tab in mTab, updates both tabs' selected states
 * and then tells the listener the tab index. setSelectTabs changes only the highlight from code,
 * without touching mTab or calling the listener.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class GroupCustomTabLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "GroupCustomTabLayout";
    public static final int TAB_MY_GROUP=0;
    public static final int TAB_ADD_GROUP=1;

    private TextView mTvMyGroup;
    private TextView mTvAddGroup;
    /**
     * Starts at TAB_MY_GROUP to match the initial selection made in init.
     */
    private int mTab=0;

    private OnGroupTabLayoutClickListener mListener;
    public GroupCustomTabLayout(Context context) {
        super(context);
        init();
    }

    public GroupCustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_group_custom_tablayout,this);

        mTvMyGroup = (TextView) findViewById(R.id.tv_my_group);
        mTvAddGroup = (TextView) findViewById(R.id.tv_add_group);

        mTvMyGroup.setOnClickListener(this);
        mTvAddGroup.setOnClickListener(this);
        mTvMyGroup.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_my_group:
                mTab=TAB_MY_GROUP;
                break;
            case R.id.tv_add_group:
                mTab=TAB_ADD_GROUP;
                break;
            // Any other id keeps the previous mTab, so the refresh and the callback below repeat
            // the current tab.
            default:
                break;
        }
        refreshSelectStatus(mTab);
        if(mListener!=null){
            mListener.onTabClick(mTab);
        }
    }

    private void refreshSelectStatus(int tab){
        // Only TAB_MY_GROUP selects the first tab; every other value, including out-of-range ones,
        // selects the add-group tab.
        if(tab==TAB_MY_GROUP){
            mTvMyGroup.setSelected(true);
            mTvAddGroup.setSelected(false);
        }else {
            mTvMyGroup.setSelected(false);
            mTvAddGroup.setSelected(true);
        }
    }

    /**
     * Does not update mTab or notify the listener, so the next click's callback is unaffected by
     * this call.
     */
    public void setSelectTabs(int tab){
        refreshSelectStatus(tab);
    }
    public void setOnGroupTabLayoutClickListener(OnGroupTabLayoutClickListener listener){
        mListener=listener;
    }
    public interface OnGroupTabLayoutClickListener{
        void onTabClick(int position);
    }
}

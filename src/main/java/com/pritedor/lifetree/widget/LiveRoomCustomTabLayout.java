/*
 * Inflates a two-tab header with a browse-count label into this LinearLayout and keeps one tab
 * marked as current. Clicks on either tab container go through onClick, which updates the text
 * selection and indicator visibility through refreshSelectStatus and then passes the chosen index
 * to the registered listener. setSelectTabs updates the same visual state without notifying the
 * listener.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

/**
 * 直播间 tabLayout 自定义
 */
public class LiveRoomCustomTabLayout extends LinearLayout implements View.OnClickListener{

    private static final String TAG = "LiveRoomCustomTabLayout";
    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvBrowse;
    private View mVTab1;
    private View mVTab2;
    private OnTabClickListener mListener;

    /**
     * Tab indices accepted by setSelectTabs and reported to OnTabClickListener as resultCode.
     */
    public static final int TAB1=0;
    public static final int TAB2=1;

    public LiveRoomCustomTabLayout(Context context) {
        super(context);
        initView();
    }

    public LiveRoomCustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveRoomCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_live_room_custom_tablayout,this);
        findViewById(R.id.ll_tab1).setOnClickListener(this);
        findViewById(R.id.ll_tab2).setOnClickListener(this);
        mTvTab1 = (TextView) findViewById(R.id.tv_tab1);
        // Only the first tab's text is marked here. The visibility of both indicators stays as the
        // layout file defines it until refreshSelectStatus first runs.
        mTvTab1.setSelected(true);
        mTvTab2 = (TextView) findViewById(R.id.tv_tab2);
        mTvBrowse = (TextView) findViewById(R.id.tv_browse);

        mVTab1 = findViewById(R.id.v_tab1);
        mVTab2 = findViewById(R.id.v_tab2);

    }

    public void setBroseCount(String broseCount){
        mTvBrowse.setText(broseCount);
    }

    /**
     * @param selectTabs {@link #TAB1} 或 {@link #TAB2}
     */
    public void setSelectTabs(int selectTabs){
        refreshSelectStatus(selectTabs);
    }

    /**
     * Clears both tabs first, then marks one. Any value other than 0 selects the second tab, so
     * passing 5 behaves like TAB2.
     */
    private void refreshSelectStatus(int selectTabs) {
        mVTab1.setVisibility(INVISIBLE);
        mVTab2.setVisibility(INVISIBLE);
        mTvTab1.setSelected(false);
        mTvTab2.setSelected(false);
        if(selectTabs==0){
            mVTab1.setVisibility(VISIBLE);
            mTvTab1.setSelected(true);
        }else{
            mVTab2.setVisibility(VISIBLE);
            mTvTab2.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts at TAB1, so a click from a view whose id matches neither case is treated as the
        // first tab.
        int selectTabs=0;
        switch (v.getId()) {
            case R.id.ll_tab1:
                selectTabs=TAB1;
                break;
            case R.id.ll_tab2:
                selectTabs=TAB2;
                break;
        }
        // The visual state changes before the listener runs, so the callback already sees the new
        // selection.
        refreshSelectStatus(selectTabs);
        if(mListener!=null){
            mListener.onTabClick(v,selectTabs);
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        mListener=listener;
    }


    public interface OnTabClickListener{
        void onTabClick(View v,int resultCode);
    }
}

/*
 * Shows a row of three tabs plus a browse count, each tab a text label paired with an indicator
 * view. A tab click and a call to setSelectTabs both go through refreshSelectStatus, which marks
 * one label selected and shows its indicator. Only clicks notify the registered listener, passing
 * the tab index 0, 1 or 2.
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
 * @类描述：听课直播间详情内容
 */

public class VoiceLiveRoomCustomTabLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Tab indices passed to refreshSelectStatus and reported to the listener.
     */
    public static final int TAB1 = 0;
    public static final int TAB2 = 1;
    public static final int TAB3 = 2;

    private static final String TAG = "LiveRoomCustomTabLayout";
    private TextView mTvTab1, mTvTab2, mTvTab3, mTvBrowse;
    private View mVTab1, mVTab2, mVTab3;
    private OnTabClickListener mListener;

    public VoiceLiveRoomCustomTabLayout(Context context) {
        super(context);
        initView();
    }

    public VoiceLiveRoomCustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceLiveRoomCustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflates into this layout itself, so the views found below are its children; the first
        // label starts selected, matching TAB1.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_voice_live_room_custom_tablayout,this);
        findViewById(R.id.ll_tab1).setOnClickListener(this);
        findViewById(R.id.ll_tab2).setOnClickListener(this);
        findViewById(R.id.ll_tab3).setOnClickListener(this);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mTvTab1.setSelected(true);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mTvTab3 = findViewById(R.id.tv_tab3);
        mTvBrowse = findViewById(R.id.tv_browse);
        mVTab1 = findViewById(R.id.v_tab1);
        mVTab2 = findViewById(R.id.v_tab2);
        mVTab3 = findViewById(R.id.v_tab3);
    }

    public void setBroseCount(String count){
        mTvBrowse.setText(count);
    }

    /**
     * Changes the highlight without calling the listener.
     */
    public void setSelectTabs(int tab){
        refreshSelectStatus(tab);
    }

    /**
     * All three are cleared before one is set, so an index outside 0 to 2 leaves no tab
     * highlighted.
     */
    private void refreshSelectStatus(int tab){
        mVTab1.setVisibility(INVISIBLE);
        mVTab2.setVisibility(INVISIBLE);
        mVTab3.setVisibility(INVISIBLE);
        mTvTab1.setSelected(false);
        mTvTab2.setSelected(false);
        mTvTab3.setSelected(false);
        if(tab == TAB1) {
            mVTab1.setVisibility(VISIBLE);
            mTvTab1.setSelected(true);
        } else if(tab == TAB2) {
            mVTab2.setVisibility(VISIBLE);
            mTvTab2.setSelected(true);
        } else if(tab == TAB3) {
            mVTab3.setVisibility(VISIBLE);
            mTvTab3.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls back to TAB1. The highlight is updated before the listener runs,
        // so the listener sees the new state.
        int tab = TAB1;
        switch (v.getId()){
            case R.id.ll_tab1:
                tab = TAB1;
                break;
            case R.id.ll_tab2:
                tab = TAB2;
                break;
            case R.id.ll_tab3:
                tab = TAB3;
                break;
        }
        refreshSelectStatus(tab);
        if(mListener != null) {
            mListener.onTabClick(v,tab);
        }
    }

    /**
     * Passing null stops notifications, since onClick checks for it.
     */
    public void setOnTabClickListener(OnTabClickListener listener){
        mListener = listener;
    }

    public interface OnTabClickListener{
        void onTabClick(View v,int position);
    }
}

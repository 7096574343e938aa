/*
 * Vertical container that finds three children tagged "top", "tab" and "bottom" after inflation
 * and resizes the top one in response to vertical drags handled in onTouch. Each move shrinks or
 * grows the top view's layout height by the finger's travel, clamped between 0 and the limit given
 * to setTopViewLimitHeight. That limit must be set before the first measure pass.
 * onInterceptTouchEvent only logs the tab's bounds and keeps the default interception.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 *自定义一个 够不能滑动的 tablayout
 *
 */

public class ScrollTabLayout extends LinearLayout implements View.OnTouchListener{

    private static final String TAG = "ScrollTabLayout";
    private View mTabView;
    private View bottomView;
    private View topView;
    /**
     * Largest height the top view may reach. It must be positive and below this view's measured
     * height, or onMeasure throws.
     */
    private int mLimitTopViewHeight;
    int downY;
    int diffY;
    public ScrollTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public ScrollTabLayout(Context context) {
        super(context);
    }
    public ScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setScrollView(View scrollView){
    }

    public void setTopViewLimitHeight(int topViewHeight){
        mLimitTopViewHeight=topViewHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are found by tag, not by id, so the layout must set these exact tag strings on its
        // children.
        topView = findViewWithTag("top");
        mTabView = findViewWithTag("tab");
        bottomView = findViewWithTag("bottom");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the normal measure so the limit is compared with the final height. For
        // example, a limit of 300 inside a 300-pixel-tall view throws.
        if(mLimitTopViewHeight<=0||mLimitTopViewHeight>=getMeasuredHeight()){
            throw new IllegalArgumentException("mLimitTopViewHeight can not 0 please call setTopViewLimitHeight(int height)");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onInterceptTouchEvent"+ev.getAction());
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //获取tabview顶部距离父控件的距离
                int tabViewTop = mTabView.getTop();
                int bottom=mTabView.getBottom();
                Log.d(TAG, "tabViewTop: "+tabViewTop);
                Log.d(TAG, "tabViewBottom: "+bottom);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the last finger position. Each MOVE then uses the distance from the
                // previous event, not from the down touch.
                downY= (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The value is positive when the finger moves up from the previous point.
                diffY=(int)(downY-event.getY());
                refreshUI();
                downY=(int)event.getY();
                break;
        }
        Log.d(TAG, "onTouch: "+event.getAction());
        // Always consumes the event so that later MOVE events keep arriving.
        return true;
    }

    private void refreshUI() {
        LayoutParams topParams = (LayoutParams) topView.getLayoutParams();
        // Dragging up 20 pixels from a 200-pixel top view gives 180. The clamp below keeps the
        // result between 0 and the limit.
        topParams.height=topParams.height-diffY;

        if(topParams.height<=0){
            topParams.height=0;
        }else if(topParams.height>=mLimitTopViewHeight){
            topParams.height=mLimitTopViewHeight;
        }

        topView.setLayoutParams(topParams);
    }
}

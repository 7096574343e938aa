/*
 * Fades a title bar and status bar between transparent and opaque grey as a RecyclerView scrolls
 * away from or back to its top. The constructor registers this object as the list's scroll
 * listener. It also builds one 500 ms animator whose update listener writes each animated alpha
 * into both views' backgrounds. onScrolled picks the fade direction from the first visible item
 * and swaps the title bar's right icon. isTop records the last applied state, so each transition
 * starts once rather than on every scroll event.
 */
package com.pritedor.lifetree.main.discover.circle.helper;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.widget.TitleBar;

public class TitleBarColorAnimatorHelper  extends RecyclerView.OnScrollListener {
    private static final String TAG = "TitleBarColorAnimatorHe";

    private View mStatusBar;
    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    /**
     * One animator serves both directions; its int range is reset with setIntValues before each
     * start.
     */
    private final ValueAnimator mValueAnimator;
    private int startAlpha = 0;
    private int endAlpha = 255;
    private boolean isTop=true;


    public TitleBarColorAnimatorHelper(View statusBar, TitleBar titleBar, RecyclerView recyclerView) {
        this.mStatusBar=statusBar;
        this.mTitleBar = titleBar;
        this.mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(this);

        mValueAnimator = ObjectAnimator.ofInt(startAlpha, endAlpha);
        mValueAnimator.setDuration(500);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Alpha runs from 0 to 255 over a fixed grey of 67,67,67: 0 is fully transparent,
                // 255 opaque and 128 about half.
                mTitleBar.setBackgroundColor(Color.argb(value, 67, 67, 67));
                mStatusBar.setBackgroundColor(Color.argb(value, 67, 67, 67));
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast assumes a LinearLayoutManager; any other layout manager throws
        // ClassCastException here on the first scroll.
        LinearLayoutManager mLinearLayout = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = mLinearLayout.findFirstVisibleItemPosition();
        if (firstItem == 0) {
            View firstView = mLinearLayout.findViewByPosition(0);
            if (null != firstView) {
                int bottom = firstView.getBottom();
                // Bottom equals height only when item 0's top is at 0, so the fade-out waits for a
                // full return to the top. For a 300 px header, bottom 300 fades out and bottom 250
                // does not. The !isTop test keeps it from running unless a fade-in came first.
                if ((bottom) == firstView.getHeight() && !isTop) {
                    mValueAnimator.setIntValues(endAlpha, startAlpha);
                    mValueAnimator.start();
                    isTop=true;
                    mTitleBar.setIvRightBtnDrawable(R.mipmap.ic_camera_dark);
                }
            }
        } else if (firstItem >= 1) {
            // isTop makes the fade-in start once when the list leaves the top, not on every scroll
            // event while item 1 or later is first.
            if (isTop){
                isTop=false;
                mValueAnimator.setIntValues(startAlpha, endAlpha);
                mValueAnimator.start();

                mTitleBar.setIvRightBtnDrawable(R.mipmap.ic_camera_white);
            }
        }
    }
}

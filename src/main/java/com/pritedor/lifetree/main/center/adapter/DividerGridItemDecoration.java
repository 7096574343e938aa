/*
 * Draws a line mSize pixels thick under and to the right of every visible child. getItemOffsets
 * reserves that same space, so the lines fall in the gaps between cells rather than over them.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;

/**
 * Grid lines: one line under and one right of every cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        // A color resource is loaded as a drawable that fills its bounds with the line color.
        mDivider = ContextCompat.getDrawable(context, R.color.color_line);
        // About 1 dp truncated, and never below 1 px: density 2.75 gives 2, and 0.75 gives 1.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The horizontal line runs mSize past the right edge to fill the corner where it meets
            // the vertical line.
            int right = child.getRight() + lp.rightMargin + mSize;
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
            int vLeft = child.getRight() + lp.rightMargin;
            mDivider.setBounds(vLeft, child.getTop() - lp.topMargin, vLeft + mSize, child.getBottom() + lp.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The right and bottom offsets match the line thickness drawn in onDraw.
        outRect.set(0, 0, mSize, mSize);
    }
}

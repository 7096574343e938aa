/*
 * Draws a thin divider after every RecyclerView child: below it for VERTICAL and to its right for
 * any other value. getItemOffsets reserves mSize pixels on that side of each item, and onDraw
 * paints the colour drawable into that gap, so both depend on the same orientation and size.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pritedor.lifetree.R;

/**
 * One-line dividers between list rows: under each row (VERTICAL) or right of each (HORIZONTAL).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mSize;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // A colour resource used as the drawable, which fills its bounds with that colour.
        mDivider = ContextCompat.getDrawable(context, R.color.color_line);
        // Roughly 1dp, truncated and never below 1px; for example, density 2.75 gives 2px and 0.75
        // gives 1px.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // Starts just past the child's bottom margin and spans the parent's width inside
                // its padding.
                int top = child.getBottom() + lp.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            // Applied to every item, the last one included, so a divider also follows the final
            // row.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }
}

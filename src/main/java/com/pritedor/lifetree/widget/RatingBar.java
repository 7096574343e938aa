/*
 * Draws a row of five stars and keeps a rating clamped to 0..5. setStar stores the rating and
 * redraws, and onDraw fills each star whose index plus one half is at most the rating. While the
 * view is clickable, a finished tap turns its x position into a whole rating, stores it through
 * setStar and passes the stored value to the listener. One Path is rebuilt for each star in turn,
 * so each star is drawn before the next one is built.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars; stars up to the rating are filled. When clickable a tap sets the rating to the
 * touched star and tells the listener.
 */
public class RatingBar extends View {

    private static final int COUNT = 5;
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mStarCount;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        mOffPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    public void setStar(float starCount) {
        // Clamps the rating and keeps fractions: 7 becomes 5, -1 becomes 0 and 2.5 stays 2.5.
        mStarCount = Math.max(0, Math.min(COUNT, starCount));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One star cell is 20dp, and the width asks for six cells, so at density 2 the request is
        // 240 by 40 pixels.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT + size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event while clickable keeps the gesture, and so its ACTION_UP,
        // coming to this view.
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (float) getWidth() / COUNT;
            // A width of 500 and an x of 230 give a cell of 100 and a rating of 3. An x past the
            // right edge is clamped to 5 by setStar.
            setStar((int) (event.getX() / cell) + 1);
            if (mListener != null) {
                mListener.onRatingChange(mStarCount);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / COUNT;
        float r = Math.min(cell, getHeight()) / 2 * 0.9f;
        for (int i = 0; i < COUNT; i++) {
            star(cell * i + cell / 2, getHeight() / 2f, r);
            // A rating of 2.5 fills stars 0 to 2, but 2.4 fills only stars 0 and 1.
            canvas.drawPath(mStar, i + 0.5f <= mStarCount ? mOnPaint : mOffPaint);
        }
    }

    private void star(float cx, float cy, float r) {
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 5 * k - Math.PI / 2;
            // The points alternate between the full radius and 0.4 of it, 36 degrees apart,
            // starting straight up.
            float rr = k % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + rr * Math.cos(a));
            float y = (float) (cy + rr * Math.sin(a));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}

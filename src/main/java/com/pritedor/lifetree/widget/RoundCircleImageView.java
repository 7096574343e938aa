/*
 * Shows its image cropped to fill the view and clipped to a rectangle with rounded corners, whose
 * radius setDegree converts from dp to pixels.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners; setDegree sets the corner radius in dp (default 5).
 */
public class RoundCircleImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundCircleImageView(Context context) {
        this(context, null);
    }

    public RoundCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre-crop makes the image reach every corner that the clip rounds.
        setScaleType(ScaleType.CENTER_CROP);
        setDegree(5);
    }

    public void setDegree(int degreeDp) {
        // At density 3 the default of 5 gives a 15 pixel radius.
        mRadius = degreeDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring keeps the clip limited to the image drawing.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

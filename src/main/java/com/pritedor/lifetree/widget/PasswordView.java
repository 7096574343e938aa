/*
 * Draws six outlined boxes across the field and a dot in each box that holds a typed digit,
 * instead of drawing the normal text. Input is numeric, capped at six characters, and shows no
 * cursor.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * PIN input of six boxes; each typed digit shows as a dot in its box. getText() gives the digits.
 */
public class PasswordView extends AppCompatEditText {

    private static final int LENGTH = 6;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capping the text at six characters keeps length() within the number of boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.GRAY);
        mBoxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mDotPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box is one sixth of the view's width; for example, a 600x100 px view gets 100px
        // boxes and dots of radius 12.5 at each box centre.
        float box = (float) getWidth() / LENGTH;
        float h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * box, 0, (i + 1) * box, h - 1, mBoxPaint);
            if (i < length()) {
                canvas.drawCircle(i * box + box / 2, h / 2, Math.min(box, h) / 8, mDotPaint);
            }
        }
    }
}

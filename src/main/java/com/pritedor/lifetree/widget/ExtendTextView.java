/*
 * Shows a block of text capped at a set number of lines, with a toggle label that expands it to
 * full length and collapses it again. The line cap comes from XML (default 3) along with text
 * colour and size, and setMaxlines can change it later. setText resets to collapsed, sets the text
 * and defers the decision whether to show the toggle to the next pre-draw pass, when the new text
 * has been laid out. Clicking the toggle flips between extend and unExtend, tracked by isExtend.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class ExtendTextView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "ExtendTextView";
    private TextView mTvContent;
    private TextView mTvExtend;
    private boolean isExtend;
    private int mMaxLines;
    private Paint mPaint;
    private int mCurrentLayoutWidth;

    public ExtendTextView(Context context) {
        this(context,null);
    }

    public ExtendTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExtendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mCurrentLayoutWidth=MeasureSpec.getSize(widthMeasureSpec);
    }

    /**
     * lines:默认显示行数；textcolor,textsize
     *
     * @param attrs
     */

    private void initView(AttributeSet attrs) {
        // Inflated without a parent, so the root's layout attributes are dropped and addView gives
        // it default FrameLayout params.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.widget_extend_textview,null);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvExtend = (TextView) view.findViewById(R.id.tv_extend);
        mTvExtend.setOnClickListener(this);
        addView(view);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExtendTextView);
        mMaxLines = ta.getInt(0, 3);
        int textColor=ta.getColor(1, Color.BLACK);
        // The default of 15sp is converted to pixels here, which is why the size is later applied
        // with COMPLEX_UNIT_PX rather than as sp.
        float textSize=ta.getDimensionPixelSize(2,(int)TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP,15f,getContext().getResources().getDisplayMetrics()));
        ta.recycle();

        mTvContent.setMaxLines(mMaxLines);

        mTvContent.setTextColor(textColor);

        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        mPaint = new Paint();
        mPaint.setTextSize(mTvContent.getTextSize());

    }

    public void setMaxlines(int maxlines) {
        // Also stored so that unExtend and the toggle check in setText use the new cap.
        mMaxLines=maxlines;
        mTvContent.setMaxLines(maxlines);
    }

    public void setText(String text) {
        // The line count is only known after layout, so the check runs in the next pre-draw, and
        // the listener removes itself so later redraws do not repeat it.
        mTvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mTvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                int lines = mTvContent.getLineCount();
                // A text that reaches the cap counts as overflowing: with a cap of 3, a text laid
                // out in exactly 3 lines still shows the toggle.
                if (lines >= mMaxLines) {
                    mTvExtend.setVisibility(VISIBLE);
                    mTvExtend.setText(R.string.text_extend_more);
                } else {
                    mTvExtend.setVisibility(GONE);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
        // Collapsing before setting the text means the line count is taken under the cap, whatever
        // state the previous text left the view in.
        unExtend();
        mTvContent.setText(text);

    }

    public void extend() {
        // Integer.MAX_VALUE lifts the limit, and the toggle switches to the collapse label.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvExtend.setText(R.string.text_unextend_more);
        isExtend = true;
    }

    public void unExtend() {
        mTvContent.setMaxLines(mMaxLines);
        mTvExtend.setText(R.string.text_extend_more);
        isExtend = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_extend:
                if (isExtend) {
                    unExtend();
                } else {
                    extend();
                }
                break;
            default:
                break;
        }
    }
}

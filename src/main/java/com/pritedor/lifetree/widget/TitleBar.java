/*
 * Builds a title bar from an inflated layout and routes clicks on its left icon, right icon and
 * right text through one onClick to a single stored listener. With no listener, the left icon
 * finishes the host activity. The right text reaches only a listener that also implements the
 * wider interface. Setting the background through setTitleBg or setBackgroundResource can switch
 * the texts and the back icon to light versions for dark backgrounds.
 */
package com.pritedor.lifetree.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

/**
 * Title bar: left icon (back), centred title, right icon, right text and a bottom line. With no
 * listener the left icon finishes the host activity.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public interface OnTitleBarClickListener {
        void onLeftButtonClick(View v);

        void onRightButtonClick(View v);
    }

    public interface OnTitleBarAllClickListener extends OnTitleBarClickListener {
        void onRightTextButtonClick(View v);
    }

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTitle;
    private TextView mTvRightText;
    private View mBottomLine;
    private OnTitleBarClickListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout makes the inflated views its children, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        // The bar turns white only when no background came from the attributes.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvRightText = (TextView) findViewById(R.id.tv_right_text);
        mBottomLine = findViewById(R.id.v_bottom_line);
        // All three views use this view's onClick, which tells them apart by identity.
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mTvRightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvLeft) {
            // A context that is not an Activity leaves the click with no effect when no listener
            // is set.
            if (mListener != null) {
                mListener.onLeftButtonClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v == mIvRight) {
            if (mListener != null) {
                mListener.onRightButtonClick(v);
            }
        } else if (v == mTvRightText && mListener instanceof OnTitleBarAllClickListener) {
            ((OnTitleBarAllClickListener) mListener).onRightTextButtonClick(v);
        }
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void visibleIvLeftBtn(boolean visible) {
        // GONE, not INVISIBLE, so the icon also gives up its space in the layout.
        mIvLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void visibleIvRightBtn(boolean visible) {
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void visibleTvRightTextBtn(boolean visible) {
        mTvRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Both setters write the same field, so the last call wins. An all-click listener passed here
     * still gets right-text clicks, because onClick checks its type.
     */
    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    public void setOnTitleBarAllClickListener(OnTitleBarAllClickListener listener) {
        mListener = listener;
    }

    public void setIvLeftBtnDrawable(@DrawableRes int resId) {
        mIvLeft.setImageResource(resId);
    }

    public void setIvRightBtnDrawable(@DrawableRes int resId) {
        mIvRight.setImageResource(resId);
    }

    public void setTitleBg(@ColorRes int colorRes) {
        // setBackgroundColor on its own does not run lightOnDark; only this method and
        // setBackgroundResource do.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        lightOnDark();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        lightOnDark();
    }

    /**
     * On an opaque dark bar the title, the right text and the back icon turn light so that they
     * stay readable; a caller may set its own colours and icon after.
     */
    private void lightOnDark() {
        // Drawables without a single colour, such as bitmaps, are skipped.
        if (getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) getBackground()).getColor();
            // Black, with luminance 0, turns the texts and icon light. White, with luminance 1, or
            // any colour that is not fully opaque leaves them as they are. Nothing here switches
            // them back.
            if (Color.alpha(color) == 255 && ColorUtils.calculateLuminance(color) < 0.5) {
                mTvTitle.setTextColor(Color.WHITE);
                mTvRightText.setTextColor(Color.WHITE);
                // This replaces whatever left icon was set, so a custom icon has to be set after
                // the background.
                mIvLeft.setImageResource(R.mipmap.ic_arrow_white_left);
            }
        }
    }

    public void setTitleColor(@ColorRes int colorRes) {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTvRightText(String text) {
        mTvRightText.setText(text);
    }

    public void setTvRightTextColor(@ColorRes int colorRes) {
        mTvRightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void showBottomLine(boolean show) {
        mBottomLine.setVisibility(show ? VISIBLE : GONE);
    }
}

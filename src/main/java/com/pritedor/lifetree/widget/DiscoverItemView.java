/*
 * Builds one row of a discover-style list: an icon, a title, an optional avatar, a dot marker and
 * a bottom divider inflated from a layout into this LinearLayout. All constructors funnel into the
 * three-argument one, which inflates the children, reads the XML attributes and then applies them
 * once. After that, callers change the row through the setters, which write straight to the child
 * views; the attribute fields are not read again.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

/**
 * discover 自定义view
 */

public class DiscoverItemView extends LinearLayout {

    private static final String TAG = "DiscoverItemView";
    private Drawable mDrawableIcon;
    private boolean mVisibleAvatar;
    private boolean mMVisibleBottomLine;
    private CharSequence mTitle;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private ImageView mIvAvatar;
    private View mVDot;
    private View mVBottomLine;
    public DiscoverItemView(Context context) {
        this(context,null);
    }

    public DiscoverItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DiscoverItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        // Inflated with this as parent but not attached, so the root gets layout params built for
        // this LinearLayout, which addView below then uses.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_discover_item_view, this, false);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mVDot = view.findViewById(R.id.v_dot);
        mVBottomLine = view.findViewById(R.id.v_bottom_line);

        addView(view);
        // Attributes are read only after the children exist, because the steps below push the
        // values straight into them.
        initAttr(attrs);
        // An empty or missing title leaves whatever text the layout itself gives the title view.
        if(!TextUtils.isEmpty(mTitle))
        mTvTitle.setText(mTitle);
        if(mDrawableIcon!=null){
            mIvIcon.setImageDrawable(mDrawableIcon);
        }
        // Both flags default to false, and INVISIBLE keeps the avatar's and divider's space in the
        // row rather than collapsing it.
        mIvAvatar.setVisibility(mVisibleAvatar?View.VISIBLE:View.INVISIBLE);
        mVBottomLine.setVisibility(mMVisibleBottomLine?View.VISIBLE:View.INVISIBLE);
    }

    private void initAttr(AttributeSet attrs) {
        // With no attributes, as when built from code, the fields keep their defaults: null title
        // and icon, avatar and divider hidden.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DiscoverItemView);
            // Values are read by position in the DiscoverItemView styleable: 0 icon, 1 title, 2
            // avatar flag, 3 divider flag.
            mTitle = ta.getText(1);
            mDrawableIcon = ta.getDrawable(0);
            mVisibleAvatar= ta.getBoolean(2,false);
            mMVisibleBottomLine = ta.getBoolean(3,false);
            ta.recycle();
        }
    }

    public void visibleDot(boolean isOrNo){
        mVDot.setVisibility(isOrNo?VISIBLE:INVISIBLE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setIvIcon(@DrawableRes int drawableIds) {
        mIvIcon.setImageResource(drawableIds);
    }

    public void setIvIcon(Drawable drawable) {
        mIvIcon.setImageDrawable(drawable);
    }
    public void setIvAvatar(Drawable avatar) {
        mIvAvatar.setImageDrawable(avatar);
    }
    public ImageView getAvatarView(){
        return mIvAvatar;
    }
    /**
     * Takes a View visibility constant such as View.GONE, so unlike the XML flag it can also
     * collapse the avatar.
     */
    public void setVisibleAvatar(int visibleAvatar){
        mIvAvatar.setVisibility(visibleAvatar);
    }
}

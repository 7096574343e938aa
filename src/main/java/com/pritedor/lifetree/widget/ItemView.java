/*
 * Settings-style row built from a layout: an icon, a title and optional top and bottom divider
 * lines, all configured from XML attributes once at construction. A click on the row's view_item
 * child is forwarded to the listener with this ItemView as the argument, so one listener can tell
 * several rows apart by identity or id.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class ItemView extends FrameLayout {

    private String mTitle;
    private TextView mTvtitle;
    private int mIcon;
    private ImageView mIvicon;
    private boolean show_top_line;
    private boolean show_bottom_line;
    private View mViewtopline;
    private View mViewbottomline;
    private OnItemViewClickListener mListener;

    public ItemView(@NonNull Context context) {
        this(context, null);
    }

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attached to this FrameLayout, so the children can be looked up with this view's own
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.widget_item, this, true);
        mViewbottomline = findViewById(R.id.view_bottom_line);
        mTvtitle = (TextView) findViewById(R.id.tv_title);
        mIvicon = (ImageView) findViewById(R.id.iv_icon);
        mViewtopline = findViewById(R.id.view_top_line);
        // Attributes are applied only after the child views are found, because setUpView writes to
        // them.
        initAttrs(attrs);
        setUpView();
    }

    private void initAttrs(AttributeSet attrs) {
        // When built from code attrs is null and every read below falls back to its default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemView);
        mTitle = typedArray.getString(0);
        // Read by position: 0 title, 1 icon, 2 top line, 3 bottom line; with no icon set, the
        // bg_gray colour resource is used as the image.
        mIcon = typedArray.getResourceId(1, R.color.bg_gray);
        show_bottom_line = typedArray.getBoolean(3, false);
        show_top_line = typedArray.getBoolean(2, false);
        typedArray.recycle();
    }

    private void setUpView() {
        // GONE removes a line from layout entirely, so a hidden line takes no space.
        mViewtopline.setVisibility(show_top_line ? VISIBLE : GONE);
        mViewbottomline.setVisibility(show_bottom_line ? VISIBLE : GONE);
        mIvicon.setImageResource(mIcon);
        mTvtitle.setText(mTitle);
        findViewById(R.id.view_item).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the ItemView, not the clicked child, so the listener receives the
                    // whole row.
                    mListener.onItemViewClick(ItemView.this);
                }
            }
        });
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view);
    }
}

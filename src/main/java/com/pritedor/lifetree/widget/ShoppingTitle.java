/*
 * Title bar inflated from title_layout with a back icon, a title and a right-hand text that
 * toggles between an edit mode and a done mode. Clicks on both go through onClick to a single
 * ShoppingTitleClickListener. The only constructor takes an AttributeSet, so the view is built
 * from XML.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

public class ShoppingTitle extends LinearLayout implements View.OnClickListener {
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mBack;
    /**
     * Mode flag flipped by each right-text tap: 0 pairs with the text 编辑 and 1 pairs with 完成.
     */
    private int CART_TOP_TEXT_TYPE = 0;//默认为编辑状态
    private ShoppingTitleClickListener mOnShoppingTitleClickListener;

    public interface ShoppingTitleClickListener {
        void leftBtnClick();

        void rightTextClick(TextView rightTextView, int type);
    }

    public ShoppingTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mRightText = (TextView) view.findViewById(R.id.tv_right_text);
        mBack = (ImageView) view.findViewById(R.id.iv_back);
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
    }

    public void setTitleText(String t) {
        mTitle.setText(t);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mOnShoppingTitleClickListener != null)
                    mOnShoppingTitleClickListener.leftBtnClick();
                break;
            case R.id.tv_right_text:
                // The mode and the text change only while a listener is set; without one, taps on
                // the right text do nothing.
                if (mOnShoppingTitleClickListener != null) {
                    if (CART_TOP_TEXT_TYPE == 0) {
                        CART_TOP_TEXT_TYPE = 1;
                        setRightText("完成");
                    } else {
                        CART_TOP_TEXT_TYPE = 0;
                        setRightText("编辑");
                    }
                    // The listener receives the mode after the flip. From the default, the first
                    // tap reports 1 with the text already set to 完成, and the second tap reports 0.
                    mOnShoppingTitleClickListener.rightTextClick((TextView) v, CART_TOP_TEXT_TYPE);
                }
                break;
        }
    }

    public void setRightText(String txt) {
        mRightText.setText(txt);
    }

    public void setOnRightTextClickListener(ShoppingTitleClickListener rightTextClickListener) {
        mOnShoppingTitleClickListener = rightTextClickListener;
    }
}

/*
 * Shows two payment rows inflated from widget_selector_pay_margin and keeps their check icons
 * mutually exclusive: tapping a row selects its own check ImageView, clears the other and reports
 * the choice through OnSelectorPayMarginClickListener. Every constructor goes through initView,
 * which makes this view the click handler for both rows, so onClick sees only those two ids. The
 * listener is optional and may be set at any time; taps made before it is set still update the
 * checks.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritedor.lifetree.R;

public class SelectorPayMargin extends FrameLayout implements View.OnClickListener {
    private RelativeLayout mRlWechatPayBtn;
    private ImageView mIvWecharPayCheck;
    private RelativeLayout mRlAlipayPayBtn;
    private ImageView mIvAlipayPayCheck;
    private OnSelectorPayMarginClickListener mListener;
    /**
     * Type codes passed to SelectorPayMarginClick: a tap on rl_alipayPay_btn reports 0 and a tap
     * on rl_wechatPay_btn reports 1.
     */
    public static final int PAY_ALIPAY = 0;
    public static final int PAY_WECHAT = 1;

    public SelectorPayMargin(Context context) {
        super(context);
        initView();
    }

    public SelectorPayMargin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectorPayMargin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With this as the root, the layout is attached here and the call returns this view, so
        // the lookups below search the inflated children.
        View view = inflate(getContext(), R.layout.widget_selector_pay_margin, this);
        mRlWechatPayBtn = ((RelativeLayout) view.findViewById(R.id.rl_wechatPay_btn));
        mIvWecharPayCheck = ((ImageView) view.findViewById(R.id.iv_wechatPay_check));
        mRlWechatPayBtn.setOnClickListener(this);
        mRlAlipayPayBtn = ((RelativeLayout) view.findViewById(R.id.rl_alipayPay_btn));
        mRlAlipayPayBtn.setOnClickListener(this);
        mIvAlipayPayCheck = ((ImageView) view.findViewById(R.id.iv_alipayPay_check));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechatPay_btn:
                mIvWecharPayCheck.setSelected(true);
                mIvAlipayPayCheck.setSelected(false);
                if (mListener != null) {
                    mListener.SelectorPayMarginClick(PAY_WECHAT);
                }
                break;
            case R.id.rl_alipayPay_btn:
                mIvAlipayPayCheck.setSelected(true);
                mIvWecharPayCheck.setSelected(false);
                if (mListener != null) {
                    mListener.SelectorPayMarginClick(PAY_ALIPAY);
                }
                break;
        }
    }

    public interface OnSelectorPayMarginClickListener {
        void SelectorPayMarginClick(int type);
    }

    public void setOnSelectorPayMarginClickListener(OnSelectorPayMarginClickListener listener) {
        mListener = listener;
    }
}

/*
 * Bottom bar for a goods checkout: a select-all check box, a total label and price, and a commit
 * button whose text and visibility depend on a mode. The mode comes from XML or setType, and
 * setViewState maps it to labels: cart settle with a count and the check box, submit order, or pay
 * now with the actual payment label. The count and price are only stored by setNum and setPrice;
 * they reach the screen when setTvCommitText, changeTvCommitState or changeAllPrice runs
 * afterwards. Clicks go to an OnBottomSubmitListener, which gets the price and the
 * submit-or-delete flag, or the new select-all state.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.utils.ResourceUtils;

public class GoodsBottomSubmit extends FrameLayout implements View.OnClickListener {
    public static final int SHOPPINGCART_SUBMIT = 0;
    public static final int SUBMIT_ORDER = 1;
    public static final int PAY_NOW = 2;
    // 用于区别 提交和删除
    public static boolean mSubmitOrDel = true;
    private CheckBox mCbAllSelect;
    private TextView mTvPrice;
    //总价
    private TextView mTvTextTotal;
    private TextView mTvCommit;

    /**
     * Constructors that read XML overwrite this with 0 (SHOPPINGCART_SUBMIT) when the attribute is
     * absent; only the one-argument constructor keeps 1 (SUBMIT_ORDER).
     */
    private int mType = 1;

    public boolean isSubmitOrDel() {
        return mSubmitOrDel;
    }

    public void setSubmitOrDel(boolean submitOrDel) {
        mSubmitOrDel = submitOrDel;
    }

    //提交按钮上的数字
    private int mNum;
    // 是否已经全选
    private boolean mIsAll = false;
    private double mPrice = 0;

    private OnBottomSubmitListener mListener;

    public GoodsBottomSubmit(Context context) {
        super(context);
        init();
    }

    public GoodsBottomSubmit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GoodsBottomSubmit);
        mType = ta.getInteger(0, 0);
        ta.recycle();
        init();
    }

    public GoodsBottomSubmit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GoodsBottomSubmit);
        mType = ta.getInteger(0, 0);
        ta.recycle();
        init();
    }

    // 设置当前的状态
    public void setType(int type) {
        mType = type;
        setViewState();
    }

    private void init() {
        // Attached to this layout, so the returned view is this bar and the lookups below search
        // its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_goods_bottom_submit, this);
        mCbAllSelect = (CheckBox) view.findViewById(R.id.cb_all_select);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvTextTotal = (TextView) view.findViewById(R.id.tv_text_total);
        mTvCommit = (TextView) view.findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
        mCbAllSelect.setOnClickListener(this);
        mTvPrice.setText(String.valueOf(mPrice));
        setViewState();
    }

    private void setViewState() {
        switch (mType) {
            case SHOPPINGCART_SUBMIT:
                // Only the cart mode appends the count, via setTvCommitText, so after setNum(3)
                // the settle label ends in "(3)".
                setTvCommitText(getContext().getString(R.string.text_settle_accounts));
                mCbAllSelect.setVisibility(VISIBLE);
                // Select-all is shown through the selected state, not the checked state; setAll
                // and clicks keep mIsAll and this state in step.
                mCbAllSelect.setSelected(mIsAll);
                mTvTextTotal.setText(getContext().getString(R.string.text_total));
                break;
            case SUBMIT_ORDER:
                mTvCommit.setText(getContext().getString(R.string.text_submit_order));
                mCbAllSelect.setVisibility(GONE);
                mTvTextTotal.setText(getContext().getString(R.string.text_total));
                break;

            case PAY_NOW:
                mTvCommit.setText(getContext().getString(R.string.text_pay_now));
                mTvTextTotal.setText(getContext().getString(R.string.text_actual_payment));
                mCbAllSelect.setVisibility(GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 设置点击按钮上的数字
     */
    public void setNum(int num) {
        // Does not refresh the button; call setTvCommitText or changeTvCommitState afterwards to
        // show the new count.
        mNum = num;
    }

    //判断是否全选，点击了全选会设置
    public void setAll(boolean isAll) {
        mIsAll = isAll;
        mCbAllSelect.setSelected(isAll);
    }

    //订单的总价
    public void setPrice(double price) {
        // Only stored; changeAllPrice puts it on screen, and the commit click passes this stored
        // value to the listener.
        mPrice = price;
    }

    /**
     * @param text 设置去结算
     */
    public void setTvCommitText(String text) {
        // The count is appended in brackets, so a label "Pay" with mNum 2 becomes "Pay(2)".
        mTvCommit.setText(text + "(" + mNum + ")");
    }

    /**
     * true restores the settle button in green with the count and shows total and price; false
     * turns it into a red delete button and hides total and price with INVISIBLE so the button
     * keeps its place.
     */
    public void changeTvCommitState(boolean isSubmit) {
        if (isSubmit) {
            mTvCommit.setText(ResourceUtils.getString(R.string.text_settle_accounts) + "(" + mNum + ")");
            mTvCommit.setBackgroundResource(R.drawable.selector_green_btn_no_round);
            mTvTextTotal.setVisibility(VISIBLE);
            mTvPrice.setVisibility(VISIBLE);
        } else {
            mTvCommit.setText(ResourceUtils.getString(R.string.text_delete));
            mTvCommit.setBackgroundResource(R.drawable.selector_red_btn_no_round);
            mTvTextTotal.setVisibility(INVISIBLE);
            mTvPrice.setVisibility(INVISIBLE);
        }

    }

    /**
     * 显示总共的费用
     */
    public void changeAllPrice() {
        // Shown with a ¥ prefix and Java's default double formatting, so 12.5 becomes "¥12.5" and
        // 10 becomes "¥10.0".
        mTvPrice.setText("¥" + String.valueOf(mPrice));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                if (mListener != null) {
                    // Marks the button selected before the listener is notified.
                    mTvCommit.setSelected(true);
                    mListener.submitClick(mPrice, mSubmitOrDel);
                }
                break;
            case R.id.cb_all_select:
                if (mListener != null) {
                    // mIsAll is only toggled and reported when a listener is set; without one the
                    // case runs on into default.
                    mIsAll = !mIsAll;
                    mCbAllSelect.setSelected(mIsAll);
                    mListener.allClick(mIsAll);

                    break;
                }
            default:
                break;
        }
    }

    public void setOnBottomSubmit(OnBottomSubmitListener listener) {
        mListener = listener;
    }

    public interface OnBottomSubmitListener {
        void submitClick(double price, boolean isSubmit);

        void allClick(boolean isAll);
    }


}

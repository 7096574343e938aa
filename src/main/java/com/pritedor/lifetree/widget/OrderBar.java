/*
 * Shows four order-status entries, each with a count badge, inflated from a layout into this
 * FrameLayout. initView hides every badge by setting each count to zero, then wires the four entry
 * views to onClick. onClick maps the clicked view's id to one of four callbacks on the listener.
 * The four count setters share one rule: zero hides the badge, values above 99 show a capped
 * label, and any other value is shown as it is.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;

/**
 * 订单栏目展示的自定义控件
 */
public class OrderBar extends FrameLayout implements View.OnClickListener {
    private TextView mTvcountWaitingForTheEvaluation;
    private TextView mTvcountWaitingForTheGoods;
    private TextView mTvcountWaitForTheDelivery;
    private TextView mTvcountWaitingForPayment;
    /**
     * Receives entry clicks. While it is null, clicks are ignored.
     */
    private OnOrderBarClickListener listenter;

    public OrderBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public OrderBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_my_order,this);

        mTvcountWaitingForTheEvaluation = (TextView) findViewById(R.id.tv_count_WaitingForTheEvaluation);
        mTvcountWaitingForTheGoods = (TextView) findViewById(R.id.tv_count_WaitingForTheGoods);
        mTvcountWaitForTheDelivery = (TextView) findViewById(R.id.tv_count_WaitForTheDelivery);
        mTvcountWaitingForPayment = (TextView)findViewById(R.id.tv_count_WaitingForPayment);

        // Zero hides every badge until a caller supplies real counts.
        setWaitingForPaymentCount(0);
        setWaitForTheDeliveryCount(0);
        setWaitingForTheGoodsCount(0);
        setWaitingForTheEvaluationCount(0);

        // Runs after the badges are set up. Clicks are wired to the four container views, not to
        // the badge TextViews.
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.view_WaitingForPayment).setOnClickListener(this);
        findViewById(R.id.view_WaitForTheDelivery).setOnClickListener(this);
        findViewById(R.id.view_WaitingForTheGoods).setOnClickListener(this);
        findViewById(R.id.view_WaitingForTheEvaluation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked before the id switch, so nothing happens without a listener. An id outside the
        // four cases also does nothing.
        if(listenter!=null){
            switch (v.getId()) {
                case R.id.view_WaitingForPayment:
                    listenter.onWaitingForPaymentClick();
                    break;
                case R.id.view_WaitForTheDelivery:
                    listenter.onWaitForTheDeliveryClick();
                    break;
                case R.id.view_WaitingForTheGoods:
                    listenter.onWaitingForTheGoodsClick();
                    break;
                case R.id.view_WaitingForTheEvaluation:
                    listenter.onWaitingForTheEvaluationClick();
                    break;
            }
        }
    }

    public void setWaitingForPaymentCount(int count) {
        // Only exactly zero hides the badge. A negative count stays visible and shows its number,
        // for example -3.
        mTvcountWaitingForPayment.setVisibility(count ==0?GONE:VISIBLE);
        //设置数字的最大值是99
        if(count>99){
            // For 150 the badge shows the capped label, while 99 itself is shown as 99.
            mTvcountWaitingForPayment.setText(String.valueOf("99+"));
        }else{
            mTvcountWaitingForPayment.setText(String.valueOf(count));
        }
    }

    public void setWaitForTheDeliveryCount(int count) {
        // Same visibility and cap rule as the payment badge, applied to the delivery badge.
        mTvcountWaitForTheDelivery.setVisibility(count ==0?GONE:VISIBLE);

        //设置数字的最大值是99
        if(count>99){
            mTvcountWaitForTheDelivery.setText(String.valueOf("99+"));
        }else{
            mTvcountWaitForTheDelivery.setText(String.valueOf(count));
        }
    }

    public void setWaitingForTheGoodsCount(int count) {
        // Same rule, applied to the goods badge.
        mTvcountWaitingForTheGoods.setVisibility(count ==0?GONE:VISIBLE);

        //设置数字的最大值是99
        if(count>99){
            mTvcountWaitingForTheGoods.setText(String.valueOf("99+"));
        }else{
            mTvcountWaitingForTheGoods.setText(String.valueOf(count));
        }
    }

    public void setWaitingForTheEvaluationCount(int count) {
        // Same rule, applied to the evaluation badge.
        mTvcountWaitingForTheEvaluation.setVisibility(count ==0?GONE:VISIBLE);

        //设置数字的最大值是99
        if(count>99){
            mTvcountWaitingForTheEvaluation.setText(String.valueOf("99+"));
        }else{
            mTvcountWaitingForTheEvaluation.setText(String.valueOf(count));
        }
    }

    public void setListenter(OnOrderBarClickListener listenter) {
        this.listenter = listenter;
    }

    public interface OnOrderBarClickListener{
        void onWaitingForPaymentClick();
        void onWaitForTheDeliveryClick();
        void onWaitingForTheGoodsClick();
        void onWaitingForTheEvaluationClick();

    }
}

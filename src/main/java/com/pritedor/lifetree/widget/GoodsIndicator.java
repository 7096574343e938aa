/*
 * Sort bar over a goods list with four tabs: all goods, comments, sales and price. A click selects
 * one tab, clears the right-hand icon from all four and puts an icon on the selected one, then
 * reports the tab type and the isDown flag to the listener. Clicking the same tab again alternates
 * its icon between two drawables, while switching to another tab always starts from the first
 * drawable. clickType and isDown carry this state across clicks and are only changed inside
 * changeDrawableRight.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsIndicator extends FrameLayout implements View.OnClickListener{

    // 根据传出来的类型切换 全部商品、销量、价格、评价 颜色变化
    //0 是全部商品 1是评价 2是销量 3是价格

    public static final  int ALLGOODS = 0;
    public static final  int COMMENT = 1;
    public static final  int SALES = 2;
    public static final  int PRICE = 3;

    //"/":向上, "\" 向下  这里默认向下
    private boolean isDown = true;

    private TextView mTvAll;
    private TextView mTvPj;
    private TextView mTvXl;
    private TextView mTvPrice;

    private OnGoodsIndicatorItemClickListener mListener;
    /**
     * The four tabs in order, used to clear every tab's icon before a new one is set.
     */
    private List<View> views = new ArrayList<>();

    /**
     * -1 matches no tab, so the first selection always counts as a new tab and starts from the
     * first icon.
     */
    int clickType = -1;


    public GoodsIndicator(Context context) {
        super(context);
        initView();

    }

    public GoodsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_goods_indicator, this);
        mTvAll = (TextView) view.findViewById(R.id.tv_all);
        mTvPj = (TextView) view.findViewById(R.id.tv_pj);
        mTvXl = (TextView) view.findViewById(R.id.tv_xl);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);

        mTvAll.setOnClickListener(this);
        views.add(mTvAll);
        mTvPj.setOnClickListener(this);
        views.add(mTvPj);
        mTvXl.setOnClickListener(this);
        views.add(mTvXl);
        mTvPrice.setOnClickListener(this);
        views.add(mTvPrice);
        // Starts with all goods selected; this already runs changeDrawableRight, so clickType is 0
        // and isDown false before any click.
        setSelected(ALLGOODS);

    }

    /**
     * The type also decides which tab gets the icon; an unknown type clears all icons and leaves
     * the selected states unchanged.
     */
    private void setSelected(int type){
        for (int i = 0 ;i<views.size();i++){
            gongDrawableRight(views.get(i));
        }

        switch (type){
            case ALLGOODS:
                mTvAll.setSelected(true);
                changeDrawableRight(mTvAll,0);
                mTvPj.setSelected(false);
                mTvXl.setSelected(false);
                mTvPrice.setSelected(false);

                break;
            case COMMENT:
                mTvPj.setSelected(true);
                changeDrawableRight(mTvPj,1);
                mTvXl.setSelected(false);
                mTvPrice.setSelected(false);
                mTvAll.setSelected(false);

                break;
            case SALES:
                mTvXl.setSelected(true);
                changeDrawableRight(mTvXl,2);
                mTvPj.setSelected(false);
                mTvPrice.setSelected(false);
                mTvAll.setSelected(false);

                break;
            case PRICE:
                mTvPrice.setSelected(true);
                changeDrawableRight(mTvPrice,3);
                mTvXl.setSelected(false);
                mTvPj.setSelected(false);
                mTvAll.setSelected(false);
                break;
            default:
                break;
        }

    }

    /**
     * 给选中项加上图标
     */
    private void changeDrawableRight(View view,int type){
        //判断点击的是否是同一个
        if(clickType != type){
            clickType = type;
            LogUtils.e("Tag","不一样");
            isDown = true;
        }
        TextView tv = (TextView) view;
        if(isDown){
            Drawable nav_up= getResources().getDrawable(R.mipmap.icon_over_next);
            // setCompoundDrawables needs bounds already set on the drawable, so its minimum size
            // is applied first.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv.setCompoundDrawables(null, null, nav_up, null);
            isDown = false;
        }else{
            Drawable nav_up= getResources().getDrawable(R.mipmap.icon_over_next_1);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv.setCompoundDrawables(null, null, nav_up, null);
            isDown = true;
        }
    }

    /**
     * 消除图标
     */
    private void gongDrawableRight(View view){
        // The cast relies on every entry in views being a TextView, which initView ensures.
        TextView tv = (TextView) view;
        tv.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_price:
                setSelected(PRICE);
                if(mListener != null){
                    // setSelected runs first, so isDown has already flipped when it is passed on.
                    mListener.GoodsIndicatorItemClick(PRICE,isDown);
                }
                break;
            case R.id.tv_all:
                setSelected(ALLGOODS);
                if(mListener != null){
                    mListener.GoodsIndicatorItemClick(ALLGOODS,isDown);
                }

                break;
            case R.id.tv_pj:
                setSelected(COMMENT);
                if(mListener != null){
                    mListener.GoodsIndicatorItemClick(COMMENT,isDown);
                }

                break;
            case R.id.tv_xl:
                setSelected(SALES);
                if(mListener != null){
                    mListener.GoodsIndicatorItemClick(SALES,isDown);
                }
                break;
                default:break;
        }

    }

    public void setOnGoodsIndicatorItemClickListener(OnGoodsIndicatorItemClickListener listener){
        mListener = listener;
    }
    public interface OnGoodsIndicatorItemClickListener{
        void GoodsIndicatorItemClick(int type,boolean isDown);

    }
}

/*
 * Handles taps on shopping cart rows. Each tap flips the tapped item's selection, then rescans the
 * whole list to update the bottom bar's select-all state. When the bar is in submit mode, the
 * rescan also updates the selected quantity and the total price. The bar's static mSubmitOrDel
 * flag decides whether those totals are recomputed.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.helper;

import android.view.View;

import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.utils.MathUtil;
import com.pritedor.lifetree.widget.GoodsBottomSubmit;
import com.blankj.utilcode.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class ShoppingCartOnItemClickListener extends OnItemClickListener {
    private GoodsBottomSubmit mGoodsBottomSubmit;
    /**
     * Total price of checked rows, rebuilt from zero on each changePrice call.
     */
    private double allPic = 0.0;

    public ShoppingCartOnItemClickListener(GoodsBottomSubmit goodsBottomSubmit) {
        mGoodsBottomSubmit = goodsBottomSubmit;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        int itemCheckNum = 0;
        int itemGoodsNUM = 0;
        List<ShoppingCartBean> mData = adapter.getData();
        ShoppingCartBean shoppingCartBean = mData.get(position);
        LogUtils.e("onSimpleItemClick");
        LogUtils.e(position + "sdsd" + shoppingCartBean.isCheck());
        shoppingCartBean.setCheck(!shoppingCartBean.isCheck());
        // Passing the bean as payload rebinds only the tapped row.
        adapter.notifyItemChanged(position, shoppingCartBean);
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck()) {
                ShoppingCartBean mGoodsCartBean = mData.get(i);
                itemCheckNum++;
                // goods_count must be a numeric string, or Integer.valueOf throws
                // NumberFormatException. Example: checked counts "2" and "3" give itemGoodsNUM 5.
                itemGoodsNUM += Integer.valueOf(mGoodsCartBean.getGoods_count());
            }
        }
        // Select-all is on only when every row is checked; e.g. 3 rows with 2 checked gives false.
        if (itemCheckNum == mData.size()) {
            mGoodsBottomSubmit.setAll(true);
        } else {
            mGoodsBottomSubmit.setAll(false);
        }

        // Outside submit mode only the select-all state changes; the count and price stay as they
        // were.
        if (GoodsBottomSubmit.mSubmitOrDel) {
            mGoodsBottomSubmit.setNum(itemGoodsNUM);
            mGoodsBottomSubmit.changeTvCommitState(true);
            changePrice(adapter);
        }
    }

    /**
     * 商品选择改变时价格改变
     */
    private void changePrice(BaseQuickAdapter adapter) {
        // Reset so each click sums from scratch instead of adding to the previous total.
        allPic = 0.0;
        List<ShoppingCartBean> mData = adapter.getData();
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartBean mGoodsCartBean = mData.get(i);
            if (mGoodsCartBean.isCheck()) {
                int num = Integer.valueOf(mGoodsCartBean.getGoods_count());
                double pice = Double.valueOf(mGoodsCartBean.getPrice());
                // Each checked row adds MathUtil.mul of its count and its price; the price is
                // parsed with Double.valueOf and must be numeric.
                allPic += MathUtil.mul(num, pice);
            }
        }
        // The total is stored first, then changeAllPrice refreshes the bar's price display.
        mGoodsBottomSubmit.setPrice(allPic);
        mGoodsBottomSubmit.changeAllPrice();
    }
}

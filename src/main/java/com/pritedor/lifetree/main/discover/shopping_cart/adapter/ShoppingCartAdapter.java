/*
 * Renders each cart entry as a row with its selection state, thumbnail, name, spec text, price and
 * quantity. Selection is shown through the check box's selected state, not its checked state, and
 * changes only when the bean is flipped elsewhere and the row is bound again.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.shopping_cart.bean.ShoppingCartBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartBean, BaseViewHolder> {

    /**
     * Hold the views of the most recently bound row; each convert call overwrites them.
     */
    private CheckBox mCheckbox;
    private ImageView mIv_commodity;

    public ShoppingCartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean item) {
        mCheckbox = helper.getView(R.id.checkbox);
        mCheckbox.setSelected(item.isCheck());
        mIv_commodity = helper.getView(R.id.iv_commodity);
        // The bean's thumbnail path is appended to a fixed base address prefix.
        ImageLoader.loadToUrl(mContext, mIv_commodity, "http://shop.example/" + item.getGoods_thumb());
        helper.setText(R.id.tv_commodity_name, item.getGoods_name());
        helper.setText(R.id.tv_commodity_amount, item.getSpec_text());
        // Price is shown as a yuan sign plus the raw price string, and count as "X" plus the
        // count, e.g. "3" shows as "X3".
        helper.setText(R.id.tv_commodity_money, "¥" + item.getPrice());
        helper.setText(R.id.tv_commodity_count, "X" + item.getGoods_count());
    }


}

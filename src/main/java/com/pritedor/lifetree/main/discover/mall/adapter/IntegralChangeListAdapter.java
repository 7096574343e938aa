/*
 * Binds point-exchange order rows: a thumbnail, a check mark driven by the item's check flag, the
 * goods name, shipping details and the points spent. The shipping text depends on shipping_status.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralChangeOrderGoods;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IntegralChangeListAdapter extends BaseQuickAdapter<IntegralChangeOrderGoods, BaseViewHolder> {

    public IntegralChangeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralChangeOrderGoods item) {

        ImageView ivGoodsImg = (ImageView) helper.convertView.findViewById(R.id.iv_goods_img);
        ImageLoader.loadToUrl(mContext, ivGoodsImg, "http://lifetree.example/" + item.getGoods_thumb());

        ImageView ivCheck = (ImageView) helper.convertView.findViewById(R.id.iv_check);
        // Set on every bind, so a recycled row shows this item's state and not the previous one's.
        ivCheck.setSelected(item.isCheck());

        helper.setText(R.id.tv_goods_name, item.getGoods_name());

        // Status "2" shows not-shipped placeholders for both the carrier and the tracking number.
        // Any other status shows shipping_name and invoice_no. equals is called on the status, so
        // it must be non-null.
        if (item.getShipping_status().equals("2")) {
            helper.setText(R.id.tv_logistics, "物流: 未发货");
            helper.setText(R.id.tv_order_id, "单号: 未发货");
        } else {
            helper.setText(R.id.tv_logistics, "物流: " + item.getShipping_name());
            helper.setText(R.id.tv_order_id, "单号: " + item.getInvoice_no());
        }

        helper.setText(R.id.tv_goods_price, "积分: " + item.getOrder_point());
    }
}

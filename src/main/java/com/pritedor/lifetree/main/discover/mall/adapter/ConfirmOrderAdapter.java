/*
 * Fills one confirm-order row per ordered goods item from the list given to the constructor. Each
 * row shows a thumbnail from goods_thumb joined to a fixed host, the name, the spec text, the unit
 * price with a yuan sign and a per-item suffix, and the count.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.CreateOrderBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ConfirmOrderAdapter extends BaseQuickAdapter<CreateOrderBean.OrderGoodsBean, BaseViewHolder> {

    public ConfirmOrderAdapter(int layoutResId, List<CreateOrderBean.OrderGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateOrderBean.OrderGoodsBean item) {
        ImageView imageview = (ImageView) helper.convertView.findViewById(R.id.iv_goods_img);
        ImageLoader.loadToUrl(mContext,imageview, "http://lifetree.example/" + item.getGoods_thumb());
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_space_text, item.getSpec_text());
        // Example: price "9.90" shows as "¥9.90/件".
        helper.setText(R.id.tv_price, "¥" + item.getPrice() + "/件");
        helper.setText(R.id.tv_goodsNum, item.getGoods_count());

    }

}

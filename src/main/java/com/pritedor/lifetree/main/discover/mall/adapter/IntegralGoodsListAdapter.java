/*
 * Binds points-mall goods tiles with a thumbnail, the points price, the struck-through cost price
 * and the name. After the base bind, each tile's ll_item is padded by position parity.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.IntegralGoods;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralGoodsListAdapter extends BaseQuickAdapter<IntegralGoods, BaseViewHolder> {

    public IntegralGoodsListAdapter(int layoutResId, List<IntegralGoods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralGoods item) {

        ImageView img = (ImageView) helper.convertView.findViewById(R.id.iv_goods_img);
        ImageLoader.loadToUrl(mContext, img, "http://lifetree.example/" + item.getGoods_thumb());
        // Example: point "500" shows as "500积分".
        helper.setText(R.id.tv_goods_price, item.getPoint() + "积分");
        //原价加中划线
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        // This adds strike-through to the view's existing paint flags.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The text is reset on every bind, while the strike flag is ORed in and so stays set on
        // the recycled view.
        tvOldPrice.setText("¥ " + item.getCost_price());

        helper.setText(R.id.tv_goods_name, item.getGoods_name());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (holder.getItemViewType() == 0) {
            // Example: position 4 gets padding (0,0,8,16) in pixels and position 5 gets
            // (8,0,0,16); only rows of view type 0 are padded.
            if (position % 2 == 0) {
                holder.itemView.findViewById(R.id.ll_item).setPadding(0, 0, 8, 16);
            } else {
                holder.itemView.findViewById(R.id.ll_item).setPadding(8, 0, 0, 16);
            }
        }
    }
}

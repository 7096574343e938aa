/*
 * Binds goods rows for a BaseQuickAdapter list: convert fills name, sold count, price and a
 * thumbnail loaded from goods_thumb joined to a fixed host. onBindViewHolder then pads each row's
 * rl_item by position parity. The mIsMallHome flag, fixed at construction, flips which parity gets
 * right padding and which gets left.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.AllGoodsListBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AllGoodsAdapter extends BaseQuickAdapter<AllGoodsListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Chooses the parity rule in onBindViewHolder; it is final, so one adapter keeps one rule.
     */
    private final boolean mIsMallHome;

    public AllGoodsAdapter(int layoutResId, Context context, boolean isMallHome) {
        super(layoutResId);
        this.mContext = context;
        mIsMallHome = isMallHome;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGoodsListBean item) {
        helper.setText(R.id.tv_home_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_goods_num, item.getSale_count() + "件已售");
        helper.setText(R.id.tv_home_goods_price, "¥" + item.getPrice());
        ImageView imageview = (ImageView) helper.convertView.findViewById(R.id.iv_goods_img);
        ImageLoader.loadToUrl(mContext, imageview, "http://lifetree.example/" + item.getGoods_thumb());
        Log.d("log", "http://lifetree.example/" + item.getGoods_thumb());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The base bind runs first, so convert has filled the row before padding is set; only rows
        // of view type 0 are padded.
        super.onBindViewHolder(holder, position, payloads);
        if (holder.getItemViewType() == 0) {
            if (mIsMallHome) {
                // Example: position 3 gets padding (0,0,16,32) in pixels when mIsMallHome is true
                // and (16,0,0,32) when it is false.
                if (position % 2 != 0) {
                    holder.itemView.findViewById(R.id.rl_item).setPadding(0, 0, 16, 32);
                } else {
                    holder.itemView.findViewById(R.id.rl_item).setPadding(16, 0, 0, 32);
                }
            } else {
                if (position % 2 == 0) {
                    holder.itemView.findViewById(R.id.rl_item).setPadding(0, 0, 16, 32);
                } else {
                    holder.itemView.findViewById(R.id.rl_item).setPadding(16, 0, 0, 32);
                }
            }

        }
    }
}

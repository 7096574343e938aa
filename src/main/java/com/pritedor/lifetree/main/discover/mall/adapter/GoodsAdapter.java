/*
 * Supplies the project's BaseRecycleAdapter with a mall-goods item layout and holder.
 * getItemLayout returns item_mall_goods for every view type, and createViewHolder wraps the
 * inflated view in ViewHolder. The data list and the canLoadMore flag are passed straight to the
 * base class.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.discover.mall.bean.MallHomeGoods;

import java.util.List;

public class GoodsAdapter extends BaseRecycleAdapter<MallHomeGoods, GoodsAdapter.ViewHolder> {

    private Context mContext;

    protected GoodsAdapter(Context context, List<MallHomeGoods> mallHomeGoodses, boolean canLoadMore) {
        super(context, mallHomeGoodses, canLoadMore);
    }


    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_mall_goods;
    }

    class ViewHolder extends BaseViewHolder<MallHomeGoods> {
        private TextView mTvHomeGoodsName;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Finds the name TextView once when the holder is created, so binds do not repeat the
            // lookup.
            mTvHomeGoodsName = (TextView) itemView.findViewById(R.id.tv_home_goods_name);
        }

        @Override
        protected void bindView(MallHomeGoods entity, int position) {

        }
    }


}

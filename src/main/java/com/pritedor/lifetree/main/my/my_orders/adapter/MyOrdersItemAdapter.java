/*
 * Lists the goods of a single order inside one order row, as a plain RecyclerView adapter that
 * MyOrdersAdapter creates anew on each bind. Each goods row shows the image, spec, name and
 * quantity, the current price, and the cost price drawn with a strike-through. The view holder
 * looks up its views once when it is created, and binding only sets text and images on them.
 */
package com.pritedor.lifetree.main.my.my_orders.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.my.my_orders.bean.MyOrderBean;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.List;

public class MyOrdersItemAdapter extends RecyclerView.Adapter<MyOrdersItemAdapter.MyOrdersItemViewHolder> {
    private int mLayoutResId;
    /**
     * Kept by reference, not copied. A null list shows zero rows.
     */
    private List<MyOrderBean.OrderGoodsBean> mDatas;
    private Context mContext;

    public MyOrdersItemAdapter(int layoutResId, List<MyOrderBean.OrderGoodsBean> datas, Context context) {
        mLayoutResId = layoutResId;
        mDatas = datas;
        mContext = context;
    }

    @Override
    public MyOrdersItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself, while the
        // parent still supplies the layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        MyOrdersItemViewHolder myOrdersItemViewHolder = new MyOrdersItemViewHolder(itemView);
        return myOrdersItemViewHolder;
    }

    @Override
    public void onBindViewHolder(MyOrdersItemViewHolder holder, int position) {
        // The image URL uses the same host prefix as the evaluation adapter, followed by this
        // goods item's thumbnail path.
        ImageLoader.loadToUrl(mContext, holder.mIvGoodsImg, "http://images.example/" + mDatas.get(position).getGoods_thumb());
        holder.mTvGoodsDescrib.setText(mDatas.get(position).getSpec_text());
        holder.mTvGoodsName.setText(mDatas.get(position).getGoods_name());
        holder.tvGoodsNum.setText("x" + mDatas.get(position).getGoods_count());
        // The current price comes from goods_attr_price, and the struck-through old price below
        // comes from cost_price.
        holder.mTvGoodsPrice.setText("¥" + mDatas.get(position).getGoods_attr_price());
        holder.mTvGoodsOldPrice.setText("¥" + mDatas.get(position).getCost_price());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so onBindViewHolder is never called and never reads from it.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the six views of one goods row, so binding needs no further view lookups.
     */
    class MyOrdersItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvGoodsImg;
        private TextView mTvGoodsDescrib;
        private TextView mTvGoodsName;
        private TextView mTvGoodsPrice;
        private TextView mTvGoodsOldPrice;
        private TextView tvGoodsNum;

        public MyOrdersItemViewHolder(View itemView) {
            super(itemView);
            mIvGoodsImg = itemView.findViewById(R.id.iv_goods_img);
            mTvGoodsDescrib = itemView.findViewById(R.id.tv_goods_describ);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mTvGoodsOldPrice = itemView.findViewById(R.id.tv_goods_old_price);
            // setFlags adds strike-through to the paint's existing flags. Because it is set once per
            // holder, it stays in effect for every later bind of this view.
            mTvGoodsOldPrice.getPaint().setFlags(mTvGoodsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
        }
    }
}

/*
 * Lists VIP pay entities in one layout, with each row a single text made of the title, a tab, the
 * price and the yuan unit. Tapping a row's text passes the entity, the tapped view and its
 * position to the listener set through setOnVipContentClickListener.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.OnVipContentClickListener;
import com.pritedor.lifetree.main.center.entity.VipPayEntity;

import java.util.List;

public class VipPopAdapter extends BaseRecycleAdapter<VipPayEntity, BaseViewHolder<VipPayEntity>> {

    private OnVipContentClickListener listener;

    public VipPopAdapter(Context context, List<VipPayEntity> vipPayEntities, boolean canLoadMore) {
        super(context, vipPayEntities, canLoadMore);
    }

    @Override
    protected BaseViewHolder<VipPayEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        // The view type is ignored here and in createViewHolder, so every row shares this layout
        // and holder.
        return R.layout.item_today_item;
    }


    class ViewHolder extends BaseViewHolder<VipPayEntity> {
        private TextView tvContent;


        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        protected void bindView(VipPayEntity entity, int position) {
            // A title of Gold and a price of 99 give Gold, a tab, then 99元.
            tvContent.setText(entity.getVip_title()+"\t"+entity.getVip_price()+"元");

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it must be set before a row is
                    // tapped.
                    listener.click(entity,v,position);
                }
            });
        }
    }

    public void setOnVipContentClickListener(OnVipContentClickListener listener) {
        this.listener = listener;
    }
}

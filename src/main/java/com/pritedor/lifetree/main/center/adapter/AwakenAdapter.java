/*
 * Shows a list of entries, each a title next to an icon that marks whether the entry is done,
 * using one item layout for every row.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.AwakenEntity;

import java.util.List;

public class AwakenAdapter extends BaseRecycleAdapter<AwakenEntity, BaseViewHolder<AwakenEntity>> {
    public AwakenAdapter(Context context, List<AwakenEntity> awakenEntities, boolean canLoadMore) {
        super(context, awakenEntities, canLoadMore);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // A single view type, so every row uses the layout returned below.
        return 0;
    }

    @Override
    protected BaseViewHolder<AwakenEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_pray_today;
    }

    class ViewHolder extends BaseViewHolder<AwakenEntity>{
        private TextView tvTitle;
        private ImageView imgState;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgState = itemView.findViewById(R.id.img_state);
        }

        @Override
        protected void bindView(AwakenEntity entity, int position) {
            tvTitle.setText(entity.getTitle());
            // Only 0 counts as not done; any other value shows the complete icon.
            if (entity.getIsSign() == 0) {
                imgState.setImageResource(R.mipmap.icon_unfinished);
            }else {
                imgState.setImageResource(R.mipmap.icon_complete);
            }
        }
    }
}

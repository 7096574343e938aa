/*
 * Shows history records as rows holding a message and its date, one row per HistoryEntity, built
 * from the item_history layout.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.HistoryEntity;

import java.util.List;

public class HistoryAdapter extends BaseRecycleAdapter<HistoryEntity, BaseViewHolder<HistoryEntity>> {

    public HistoryAdapter(Context context, List<HistoryEntity> historyEntities, boolean canLoadMore) {
        super(context, historyEntities, canLoadMore);
    }

    @Override
    protected BaseViewHolder<HistoryEntity> createViewHolder(View view, int viewType) {
        return new ViewHodel(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_history;
    }

    /**
     * Holds the two text views found in initView; bindView copies the entity's message and date
     * into them for each row it serves.
     */
    class ViewHodel extends BaseViewHolder<HistoryEntity> {
        private TextView tvContent;
        private TextView tvDate;

        protected ViewHodel(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        @Override
        protected void bindView(HistoryEntity entity, int position) {
            tvContent.setText(entity.getMessage());
            tvDate.setText(entity.getDate());
        }
    }
}

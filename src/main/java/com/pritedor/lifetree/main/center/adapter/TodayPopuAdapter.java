/*
 * Shows task titles as one tappable text per row. Each tap is forwarded, with the task, the tapped
 * view and the bound position, to the OnContentClickListener, which must be set before any tap.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.today_work.OnContentClickListener;
import com.pritedor.lifetree.main.center.entity.TaskEntity;

import java.util.List;

public class TodayPopuAdapter extends BaseRecycleAdapter<TaskEntity, BaseViewHolder<TaskEntity>> {
    private OnContentClickListener listener;

    public TodayPopuAdapter(Context context, List<TaskEntity> taskEntities, boolean canLoadMore) {
        super(context, taskEntities, canLoadMore);
    }

    @Override
    protected int getCustomItemViewType(int postion) {
        // A single view type, so every row uses item_today_item.
        return 0;
    }

    @Override
    protected BaseViewHolder<TaskEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_today_item;
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder<TaskEntity> {
        private TextView tvContent;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        protected void bindView(TaskEntity entity, int position) {
            tvContent.setText(entity.getTitle());
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound. It can lag behind if rows move
                    // without a rebind.
                    listener.click(entity, v, position);
                }
            });
        }
    }
}

/*
 * Lists paid class entries as single text rows, each showing a class name and its price, and
 * forwards a tap on a row's text to the listener registered through setOnVipContentClickListener.
 * The base adapter builds each row from item_today_item, and the inner holder fills it.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.OnClassContentClickListener;
import com.pritedor.lifetree.main.center.entity.ClassPayEntity;

import java.util.List;

public class ClassPopAdapter extends BaseRecycleAdapter<ClassPayEntity, BaseViewHolder<ClassPayEntity>> {

    private OnClassContentClickListener listener;

    public ClassPopAdapter(Context context, List<ClassPayEntity> classPayEntities, boolean canLoadMore) {
        super(context, classPayEntities, canLoadMore);
    }

    @Override
    protected BaseViewHolder<ClassPayEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_today_item;
    }

    class ViewHolder extends BaseViewHolder<ClassPayEntity> {
        private TextView tvContent;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        protected void bindView(final ClassPayEntity entity, final int position) {
            // Name and price are joined by three tab characters and the price gets the 元 suffix,
            // so name "A" with price "9" shows as "A\t\t\t9元".
            tvContent.setText(entity.getLive_name()+"\t\t\t"+entity.getLive_price()+"元");
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it must be set before any row is
                    // tapped; it receives the entity, the tapped view and the bound position.
                    listener.click(entity,v,position);
                }
            });
        }
    }

    public void setOnVipContentClickListener(OnClassContentClickListener listener) {
        this.listener = listener;
    }
}

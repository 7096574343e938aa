/*
 * Shows a numbered list of points rules, one row per IntegralRuleEntity, on top of the shared
 * recycler adapter base. The adapter supplies one row layout and a single view type. Its
 * ViewHolder looks up the three text views once in initView, then fills them in bindView for each
 * position it is given.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.my.entity.IntegralRuleEntity;

import java.util.List;

public class IntegralRulesAdapter extends BaseRecycleAdapter<IntegralRuleEntity,IntegralRulesAdapter.ViewHolder> {

    public IntegralRulesAdapter(Context context, List<IntegralRuleEntity> list, boolean hasMore) {
        super(context, list, hasMore);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 0;
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rcv_integral_rule;
    }

    class ViewHolder extends BaseViewHolder<IntegralRuleEntity>{


        private TextView mTvContent;
        private TextView mTvTitle;
        private TextView mTvNumber;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_number);
        }

        @Override
        protected void bindView(IntegralRuleEntity data,int position) {
            // The number comes from the zero-based position plus one, so the first rule reads 1
            // and the fifth reads 5. Because it is taken from the position and not from the
            // entity, reordering the list renumbers the rows.
            mTvNumber.setText(String.valueOf(position+1));
            mTvTitle.setText(data.getRules_name());
            mTvContent.setText(data.getRules_text());
        }
    }
}

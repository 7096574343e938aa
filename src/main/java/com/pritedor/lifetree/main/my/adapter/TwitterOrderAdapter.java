/*
 * Lists orders as rows from TwitterOrderEntity, showing the title, the money figures and the order
 * time. The adapter declares one view type and one layout. Its ViewHolder caches five text views
 * in initView. bindView prefixes each money value with a fixed Chinese label and formats add_time
 * with TimeUtil.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.imlibs.utils.TimeUtil;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.my.entity.TwitterOrderEntity;

import java.util.List;

/**
 * 推特订单
 */

public class TwitterOrderAdapter extends BaseRecycleAdapter<TwitterOrderEntity,TwitterOrderAdapter.ViewHolder> {

    public TwitterOrderAdapter(Context context, List<TwitterOrderEntity> list, boolean hasMore) {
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
        return R.layout.item_rcv_twitter_order;
    }

    class ViewHolder extends BaseViewHolder<TwitterOrderEntity>{


        private TextView mTvName;
        /**
         * Despite sitting among the price fields, this view receives the formatted order time.
         */
        private TextView mTvFs;
        private TextView mTvPrice;
        private TextView mTvPrice2;
        private TextView mTvPrice3;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvFs = (TextView) itemView.findViewById(R.id.tv_fs);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvPrice2 = (TextView) itemView.findViewById(R.id.tv_price2);
            mTvPrice3 = (TextView) itemView.findViewById(R.id.tv_price3);
        }

        @Override
        protected void bindView(TwitterOrderEntity data,int position) {
            mTvName.setText(data.getTitle());
            // Labels are joined by plain concatenation, so an amount of "99" shows as "金额 99" and
            // a null amount shows as "金额 null".
            mTvPrice.setText("金额 "+data.getAmount());
            mTvPrice2.setText("佣金 "+data.getCommission());
            mTvPrice3.setText("收入 "+data.getCommission());
            // add_time must be a numeric string. Long.parseLong throws NumberFormatException on
            // null, empty or non-numeric input, unlike the guarded parse in MyIntegralAdapter.
            String timeStr = TimeUtil.getTimeStr(mContext,Long.parseLong(data.getAdd_time()));
            mTvFs.setText(timeStr);
        }
    }
}

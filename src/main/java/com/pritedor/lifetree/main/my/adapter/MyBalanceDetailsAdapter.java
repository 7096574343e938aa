/*
 * Renders balance history rows from BalanceDetialsEntity records in one layout. For each row the
 * holder formats add_time as a year-month-day date and puts the entity's message into tvMoney. It
 * then writes a signed amount into tvStatus according to the entry's sub type. Views are looked up
 * once in initView and reused by every bindView call.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.my.entity.BalanceDetialsEntity;
import com.pritedor.lifetree.utils.DateUtils;

import java.util.List;

/**
 * 我的余额
 */

public class MyBalanceDetailsAdapter extends BaseRecycleAdapter<BalanceDetialsEntity, MyBalanceDetailsAdapter.ViewHolder> {


    public MyBalanceDetailsAdapter(Context context, List<BalanceDetialsEntity> list, boolean hasMore) {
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
        return R.layout.item_rcv_balance_details;
    }

    class ViewHolder extends BaseViewHolder<BalanceDetialsEntity>{


        private TextView tvTime;
        private TextView tvStatus;
        private TextView tvMoney;
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }

        @Override
        protected void bindView(BalanceDetialsEntity data, int position) {
            String date = DateUtils.getStringYMD(data.getAdd_time());
            tvTime.setText(date);
            tvMoney.setText(data.getMsg());
            // Sub type "1" shows a credit such as "+ ¥ 12.50", and "2" shows a debit such as "- ¥
            // 12.50". Any other value leaves tvStatus holding whatever text it already had. A null
            // sub type throws here, because equals is called on it.
            if(data.getSub_type().equals("1") ){
                tvStatus.setText("+ ¥ " +data.getMoney());
            }else if(data.getSub_type().equals("2")){
                tvStatus.setText("- ¥ " +data.getMoney());
            }
        }
    }
}

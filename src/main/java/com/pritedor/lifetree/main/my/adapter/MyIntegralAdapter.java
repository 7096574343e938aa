/*
 * Lists points transactions from IntegralEntity.IntegralDetailEntity in one row layout. Each row
 * shows the transaction label, a signed value and a formatted time. The label and the sign come
 * from entity getters that translate raw codes, so this holder only joins and formats them.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritedor.imlibs.utils.TimeUtil;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.my.entity.IntegralEntity;

import java.util.List;

/**
 * 我的积分
 */

public class MyIntegralAdapter extends BaseRecycleAdapter<IntegralEntity.IntegralDetailEntity,MyIntegralAdapter.ViewHolder> {

    public MyIntegralAdapter(Context context, List<IntegralEntity.IntegralDetailEntity> list, boolean hasMore) {
        super(context, list, hasMore);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rcv_integral_detail;
    }

    class ViewHolder extends BaseViewHolder<IntegralEntity.IntegralDetailEntity>{


        private TextView tvType;
        private TextView tvValue;
        private TextView tvTime;
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvValue = (TextView) itemView.findViewById(R.id.tv_value);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        protected void bindView(IntegralEntity.IntegralDetailEntity data,int position) {
            tvType.setText(data.getType());
            // getSub_type already returns "+" or "-", so a sub type of "1" with val "20" prints
            // "+20", and any other sub type prints "-20".
            tvValue.setText(String.format("%s%s",data.getSub_type(),data.getVal()));
            // A null or empty add_time is replaced by "0" before parsing, so Long.valueOf does not
            // fail on it. A non-numeric value still throws NumberFormatException.
            String timeStr = TimeUtil.getTimeStr(mContext,Long.valueOf(TextUtils.isEmpty(data.getAdd_time())?"0":data.getAdd_time()));
            tvTime.setText(timeStr);
        }
    }
}

/*
 * Shows a list of center entries, each a title next to an icon, with one holder type bound from
 * CenterTypeEntity.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.CenterTypeEntity;

import java.util.List;

public class CenterAdapter extends BaseRecycleAdapter<CenterTypeEntity, CenterAdapter.ViewHolder> {
    public CenterAdapter(Context context, List<CenterTypeEntity> EList, boolean canLoadMore) {
        super(context, EList, canLoadMore);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rcv_center;
    }

    class ViewHolder extends BaseViewHolder<CenterTypeEntity> {
        private TextView mTvname;
        private ImageView mIvicon;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The title goes into the view with the user-name id in item_rcv_center.
            mTvname = itemView.findViewById(R.id.tv_user_name);
            mIvicon = itemView.findViewById(R.id.iv_icon);
        }

        @Override
        protected void bindView(CenterTypeEntity entity, int position) {
            mTvname.setText(entity.getTitle());
            // getIcon must return a drawable resource id, because the value goes straight to
            // setImageResource.
            mIvicon.setImageResource(entity.getIcon());
        }
    }
}

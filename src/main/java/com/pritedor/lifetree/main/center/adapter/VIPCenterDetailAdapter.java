/*
 * Shows VIP type entities in a list where position 0 is a header with an empty holder and every
 * later position is a body row. Each body row shows the entity's name, its price and a checked or
 * unchecked radio icon after the price. Clicking a row's price area reports the entity's id and
 * price to the listener set through setListener. It then leaves only that position checked and
 * rebinds every row.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.vip_center.VipTypeOnClickListener;
import com.pritedor.lifetree.main.center.entity.VIPTypeEntity;

import java.util.List;

public class VIPCenterDetailAdapter extends BaseRecycleAdapter<VIPTypeEntity, BaseViewHolder<VIPTypeEntity>> {

    private static final int HEAD = 1;
    private static final int BODY = 2;
    private final Context mContext;

    private VipTypeOnClickListener mListener;

    public void setListener(VipTypeOnClickListener listener) {
        mListener = listener;
    }

    public VIPCenterDetailAdapter(Context context, List<VIPTypeEntity> VIPTypeEntity, boolean canLoadMore) {
        super(context, VIPTypeEntity, canLoadMore);
        this.mContext = context;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Position 0 alone gets the header type, and any later position is a body row.
        if (position == 0) {
            return HEAD;
        } else {
            return BODY;
        }
    }

    @Override
    protected BaseViewHolder<VIPTypeEntity> createViewHolder(View view, int viewType) {
        // The view type picks the holder here and the layout in getItemLayout, so both must test
        // the same constants.
        return viewType == HEAD ? new HeadHolder(view) : new BodyHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return viewType == HEAD ? R.layout.item_vip_center_head : R.layout.item_vip_detail_center;
    }

    class HeadHolder extends BaseViewHolder<VIPTypeEntity> {

        protected HeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {

        }

        @Override
        protected void bindView(VIPTypeEntity entity, int position) {

        }
    }

    class BodyHolder extends BaseViewHolder<VIPTypeEntity> {
        private TextView tvName;
        private LinearLayout layoutPrice;
        private TextView tvPrice;
        private View mViewById;
        private TextView tvTime;


        protected BodyHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvName = itemView.findViewById(R.id.tv_content);
            layoutPrice = itemView.findViewById(R.id.layout_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

        @Override
        protected void bindView(VIPTypeEntity entity, int position) {
            tvName.setText(entity.getName());
            // The yuan sign is prefixed, so a price of 30 shows as ￥30.
            tvPrice.setText("￥" + entity.getPrice());
            if (entity.isCheck()) {
                // setCompoundDrawables draws at the drawable's current bounds, so they are set to
                // its minimum size first; the icon sits at the end of the price text.
                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_radiobutton_check);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvPrice.setCompoundDrawables(null, null, nav_up, null);
            } else {
                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.ic_radiobutton_uncheck);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvPrice.setCompoundDrawables(null, null, nav_up, null);
            }
            // Each bind replaces the click listener with one that captures this bind's entity and
            // position.
            layoutPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears of the choice before any check state changes, and it must
                    // be set before the first click.
                    mListener.checkClick(entity.getId(),entity.getPrice());

                    // Only the clicked item stays checked
                    for (int i = 0; i < mEList.size(); i++) {
                        // For three items with item 0 checked, clicking position 2 clears item 0,
                        // leaves item 1 unchecked and checks item 2.
                        VIPTypeEntity vipTypeEntity = mEList.get(i);

                        if (vipTypeEntity.isCheck()) {
                            vipTypeEntity.setCheck(false);
                        }
                        if (i == position) {
                            vipTypeEntity.setCheck(true);
                        }
                        mEList.set(i, vipTypeEntity);
                    }
                    // Rebinds every row so the previously checked row also redraws with the
                    // unchecked icon.
                    VIPCenterDetailAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Replaces the entity at a list index and refreshes the adapter position one past it, so index
     * 0 refreshes position 1.
     */
    public void setData(int index, VIPTypeEntity entity) {
        mEList.set(index, entity);
        this.notifyItemChanged(index + 1);
    }
}

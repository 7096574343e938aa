/*
 * Builds a VIP center list. The first row is a header image, the last row is a pay-for-a-friend
 * button, and the rows between show a VIP name with an enter button. The row kind comes only from
 * position, so the entities at the first and last positions are not read by their holders. Enter
 * taps pass the row's VipEntity to the OnEnterSchoolListener, and the bottom button starts
 * PayFriendActivity with no extras.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.pay_friends.PayFriendActivity;
import com.pritedor.lifetree.main.center.activity.center.vip_center.OnEnterSchoolListener;
import com.pritedor.lifetree.main.center.entity.VipEntity;

import java.util.List;

public class VIPCenterAdapter extends BaseRecycleAdapter<VipEntity, BaseViewHolder<VipEntity>> {
    private OnEnterSchoolListener mListener;
    /**
     * View-type codes shared by the three override methods. Their values only need to differ from
     * one another.
     */
    private static final int HEAD = 0x01;
    private static final int BODY = 0x02;
    private static final int BOTTOM = 0x03;

    public VIPCenterAdapter(Context context, List<VipEntity> dataBeen, boolean canLoadMore) {
        super(context, dataBeen, canLoadMore);
    }

    @Override
    protected int getCustomItemViewType(int postion) {
        // Position 0 is checked first, so a one-item list shows only the header. With two items
        // there is a header and a bottom row but no body row.
        if (postion == 0) {
            return HEAD;
        } else if (postion == mEList.size() - 1) {
            return BOTTOM;
        } else {
            return BODY;
        }
    }

    @Override
    protected BaseViewHolder<VipEntity> createViewHolder(View view, int viewType) {
        if (viewType == HEAD) return new HeadViewHolder(view);
        else if (viewType == BODY) return new BodyViewHolder(view);
        else return new BottomViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        // The layout for each kind must match the holder class picked in createViewHolder.
        return viewType == HEAD ? R.layout.item_vip_center_head : viewType == BODY ? R.layout
                .item_vip_center_body : R.layout
                .item_vip_center_bottom;
    }

    public void setListener(OnEnterSchoolListener mListener) {
        this.mListener = mListener;
    }

    class HeadViewHolder extends BaseViewHolder<VipEntity> {
        private ImageView imgHead;

        protected HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
        }

        @Override
        protected void bindView(VipEntity dataBean, int position) {
            // The image comes from a fixed resource, whatever the bound entity holds.
            imgHead.setImageResource(R.mipmap.img_sx);
        }
    }

    class BodyViewHolder extends BaseViewHolder<VipEntity> {
        private TextView tvName, tvEnterSchool;

        protected BodyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvEnterSchool = (TextView) itemView.findViewById(R.id.tv_enter_school);
        }

        @Override
        protected void bindView(VipEntity entity, int position) {

            tvName.setText(entity.getVip_name());

            tvEnterSchool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must be called before a tap, because mListener is called with no
                    // null test.
                    mListener.onClick(entity);
                }
            });
        }
    }

    class BottomViewHolder extends BaseViewHolder<VipEntity> {


        private Button btPayFriend;

        protected BottomViewHolder(View itemView) {

            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            btPayFriend = (Button) itemView.findViewById(R.id.bt_pay_bill);
        }

        @Override
        protected void bindView(VipEntity entity, int position) {
            btPayFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the adapter's context with no extras, so the bottom row's
                    // entity has no effect.
                    Intent intent = new Intent(mContext, PayFriendActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}

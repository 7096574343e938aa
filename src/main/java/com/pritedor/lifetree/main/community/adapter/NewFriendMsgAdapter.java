/*
 * Binds friend-request rows: each row shows the requester's avatar, loaded from a fixed host
 * prefix plus the bean's image path, the nickname, and either an apply button or a status label
 * chosen by the bean's numeric status. The base adapter supplies the list and context and calls
 * the two NormalItem hooks to create and fill rows. The apply button reports taps to the listener
 * with the row's layout position. That happens only for view holders built after the listener was
 * set, so setOnNewFriendApplyButClickListener has to be called before the list is shown.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.NewFriendMsgBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.List;

public class NewFriendMsgAdapter extends BaseRecyclerViewAdapter<NewFriendMsgBean> {

    private OnNewFriendApplyButClickListener mOnNewFriendApplyButClickListener;

    public NewFriendMsgAdapter(Context context, List<NewFriendMsgBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        NewFriendMsgViewHolder viewHolder = (NewFriendMsgViewHolder) holder;
        NewFriendMsgBean newFriendMsg = mList.get(position);
        ImageLoader.loadAvatar(mContext, viewHolder.ivAvatar, "http://life.example/" + newFriendMsg.getImg());
        viewHolder.tvNickname.setText(newFriendMsg.getUser_name());
        //2的时候显示apply，1的时候显示status并设置已添加、3的时候显示status并设置已拒绝
        viewHolder.tvStatus.setVisibility(View.GONE);
        // Together with the line above, this hides both views before the switch because holders
        // are recycled; without it a row could keep the apply button or label of the row it last
        // showed.
        viewHolder.tvApply.setVisibility(View.GONE);
        // parseInt throws NumberFormatException for a null or non-numeric status; any number other
        // than 1, 2 or 3 falls to default and leaves both views hidden, so the row shows only
        // avatar and name.
        switch (Integer.parseInt(newFriendMsg.getStatus())) {
            case 1:
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已添加");
                break;
            case 2:
                viewHolder.tvApply.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewHolder.tvStatus.setVisibility(View.VISIBLE);
                viewHolder.tvStatus.setText("已拒绝");
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_friend_msg, parent, false);
        return new NewFriendMsgViewHolder(view);
    }

    public void setOnNewFriendApplyButClickListener(OnNewFriendApplyButClickListener onNewFriendApplyButClickListener) {
        mOnNewFriendApplyButClickListener = onNewFriendApplyButClickListener;
    }

    public interface OnNewFriendApplyButClickListener {
        void onApplyClick(int position);
    }

    private class NewFriendMsgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname, tvApply, tvStatus;

        NewFriendMsgViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvApply = (TextView) itemView.findViewById(R.id.tv_apply);
            // The listener is read once, when the holder is built; if it is still null here, this
            // holder's apply button never gets a click handler, even after a later setter call.
            if (mOnNewFriendApplyButClickListener != null) {
                tvApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition gives the row's position in the latest layout pass at
                        // click time, not the position it was bound at.
                        mOnNewFriendApplyButClickListener.onApplyClick(getLayoutPosition());
                    }
                });
            }
            // Whole-row clicks are wired through the base adapter's helper, separately from the
            // apply button's handler.
            setItemClick(itemView, this);
        }
    }

}

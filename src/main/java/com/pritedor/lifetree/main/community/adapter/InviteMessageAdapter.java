/*
 * Lists invitation messages as rows with a nickname and a reason line. Creating a row inflates the
 * add-friend message layout and looks up its avatar, nickname, reason, accept and reject views
 * once. Binding takes the message at that position from the base adapter's list, fills the
 * nickname and reason text, and logs the message's image field.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.alrarix.widget.RoundImageView;

import java.util.List;

public class InviteMessageAdapter extends BaseRecyclerViewAdapter<CommunityMessageBean.MsgBean> {

    private static final String TAG = "InviteMessageAdapter";

    public InviteMessageAdapter(Context context, List<CommunityMessageBean.MsgBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        AddFriendMessageViewHolder viewHolder = (AddFriendMessageViewHolder) holder;
        // Position indexes the base adapter's list directly, so it must lie within that list's
        // bounds.
        CommunityMessageBean.MsgBean bean = mList.get(position);
        viewHolder.tvNickname.setText(bean.getNick_name());
        // The reason line shows the message's content field.
        viewHolder.tvReason.setText(bean.getContent());
        // Logs only the image field under this adapter's tag; nothing on screen changes here.
        Log.d(TAG, "msg: " + bean.getImg());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_add_friend_message, parent, false);
        return new AddFriendMessageViewHolder(view);
    }

    private class AddFriendMessageViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rivAvatar;
        TextView tvNickname, tvReason, tvAccept, tvReject;

        /**
         * Views are found once per holder so each later bind reuses them without searching the
         * layout again.
         */
        AddFriendMessageViewHolder(View itemView) {
            super(itemView);

            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
            tvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
            tvReject = (TextView) itemView.findViewById(R.id.tv_reject);
        }

    }
}

/*
 * Binds a list of class entries to RecyclerView rows that reuse the conversation row layout. Each
 * row shows the class name in the nickname field and an avatar loaded from a fixed host prefix
 * followed by the entry's thumb path. The holder hides the unread count, date and mute icon once,
 * when it is created. Clicks are wired through the base adapter's `setItemClick`, and `mContext`
 * and `mList` also come from the base.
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
import com.pritedor.lifetree.main.community.bean.AllClassBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.widget.RoundImageView;

import java.util.List;

public class AllClassAdapter extends BaseRecyclerViewAdapter<AllClassBean> {

    public AllClassAdapter(Context context, List<AllClassBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        // Inflating against the parent with `attachToRoot` false gives the row its layout params,
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_conversation,
                parent, false);
        return new AllClassViewHolder(view);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        AllClassViewHolder allClassViewHolder = ((AllClassViewHolder) holder);
        // Indexes `mList` directly with the adapter position handed in by the base class.
        AllClassBean allClassBean = mList.get(position);
        allClassViewHolder.tvNickname.setText(allClassBean.getClass_name());
        // The URL is built by plain concatenation: a thumb of "a/b.png" becomes prefix +
        // "a/b.png", and a null thumb turns into the text "null".
        ImageLoader.loadAvatar(mContext, allClassViewHolder.rivAvatar,"http://media.example/"+allClassBean.getThumb());
    }

    /**
     * Looks up every view the conversation layout provides, but only the avatar and nickname are
     * filled in by `onBindViewHolderNormalItem`.
     */
    private class AllClassViewHolder extends RecyclerView.ViewHolder {

        //班级头像
        RoundImageView rivAvatar;
        //班级名称
        TextView tvNickname;
        //最后一条消息内容
        TextView tvLastMessage;
        //消息发送时间
        TextView tvDate;
        //未读消息数量
        TextView tvUnReadMsgCount;

        //免打扰
        ImageView ivMute;
        TextView tvUnreadTips;

        TextView tvSystemConversation;

        AllClassViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvUnReadMsgCount = (TextView) itemView.findViewById(R.id.tv_unRead_message);
            tvLastMessage = (TextView) itemView.findViewById(R.id.tv_last_message);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ivMute = (ImageView) itemView.findViewById(R.id.iv_mute);
            tvUnreadTips = (TextView) itemView.findViewById(R.id.tv_unRead_tips);
            tvSystemConversation = (TextView) itemView.findViewById(R.id.tv_system_conversation);

            // Hidden only in the constructor; binding never changes these views, so recycled rows
            // keep them hidden.
            tvUnReadMsgCount.setVisibility(View.GONE);
            tvDate.setVisibility(View.GONE);
            ivMute.setVisibility(View.GONE);

            // Registers the row's click through the base adapter, passing this holder.
            setItemClick(itemView, this);
        }
    }
}

/*
 * Creates system-message rows from the same item layout that TreeCommunityAdapter uses, with one
 * holder per inflated view. Binding sets no content, so each row shows the layout as inflated,
 * whatever bean sits at that position.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.FutureFriendBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.widget.RoundImageView;

import java.util.List;

public class SystemMessageAdapter extends BaseRecyclerViewAdapter<FutureFriendBean> {
    public SystemMessageAdapter(Context context, List<FutureFriendBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row, while
        // the parent's layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_add_friend_message, parent, false);
        return new SystemMessageViewHolder(view);
    }
    private class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAdater;
        TextView tvAccept;
        TextView tvNickname;
        TextView tvReject;
        TextView tvResum;

        SystemMessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}

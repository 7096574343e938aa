/*
 * Binds contact entries into list rows that show an avatar, a nickname and an optional tag label.
 * Creating a row inflates the contact item layout and wraps it in a holder that finds its views,
 * hides the tag and hands the row to the base adapter's click wiring. Binding then loads the
 * avatar from a fixed host prefix plus the entry's image path and picks the tag text and
 * visibility from the entry's type string.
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
import com.pritedor.lifetree.main.community.bean.ContactBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.widget.RoundImageView;

import java.util.List;

public class ContactSelectAdapter extends BaseRecyclerViewAdapter<ContactBean> {

    private static final String TAG = "ContactSelectAdapter";

    public ContactSelectAdapter(Context context, List<ContactBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        ContactBean bean = mList.get(position);
        // The entry's image path is appended directly to the host prefix, so it is expected to be
        // relative and without a leading slash.
        ImageLoader.loadAvatar(mContext, viewHolder.rivAvatar, "http://host.example/"+bean.getImg());
        viewHolder.tvNickname.setText(bean.getNick_name());

        // Type "0" shows the tag with the community label, "1" hides it, and "2" shows the friend
        // label. Any other type leaves the tag as the recycled holder last had it. A null type
        // throws NullPointerException here.
        if (bean.getType().equals("0")) {
            // 社群
            viewHolder.tvIndex.setVisibility(View.VISIBLE);
            viewHolder.tvIndex.setText("社群");
        } else if (bean.getType().equals("1")) {
            viewHolder.tvIndex.setVisibility(View.GONE);
        } else if (bean.getType().equals("2")) {
            // 好友
            viewHolder.tvIndex.setText("好友");
            viewHolder.tvIndex.setVisibility(View.VISIBLE);
        }


        Log.d(TAG, "image: " + bean.getImg());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_lv, parent, false);
        return new ContactViewHolder(view);
    }

    private class ContactViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rivAvatar;
        TextView tvNickname, tvIndex;

        ContactViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            // Starts hidden so that a freshly created row whose type matches no branch shows no
            // tag.
            tvIndex.setVisibility(View.GONE);
            setItemClick(itemView, this);
        }
    }
}

/*
 * Binds ContactsBean rows to item_contact_lv views, caching the three subviews in a ViewHolder
 * stored as the row's tag. Each row shows the profile's nickname, falling back to its identifier
 * when the nickname is null or empty, an avatar built from the face URL, and an index letter only
 * when the bean marks it visible. A null list gives zero rows.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.ContactsBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.widget.RoundImageView;
import com.tencent.TIMUserProfile;

import java.util.List;

/**
 * 通讯录: one row per friend; the letter header shows on the first row of each letter.
 * Keeps the caller's list, so changes show after notifyDataSetChanged.
 */
public class ContactsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ContactsBean> mList;

    public ContactsAdapter(Context context, List<ContactsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with parent and false gives the row the list's layout params without
            // attaching it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_lv, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (RoundImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(holder);
        } else {
            // Only rows built by this adapter carry a ViewHolder tag, so the cast holds for
            // recycled views.
            holder = (ViewHolder) convertView.getTag();
        }
        ContactsBean bean = mList.get(position);
        TIMUserProfile profile = bean.getProfile();
        String nickname = profile.getNickName();
        // e.g. a nickname of "" shows the identifier instead, while "abc" shows abc.
        holder.tvNickname.setText(nickname == null || nickname.isEmpty() ? profile.getIdentifier() : nickname);
        // The face URL is appended to a fixed base, and a null value becomes the text "null" in
        // the URL.
        ImageLoader.loadAvatar(mContext, holder.ivAvatar, "http://life.example/" + profile.getFaceUrl());
        if (bean.isVisibiLetter()) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(bean.getIndex());
        } else {
            // A recycled row may still show an earlier header, so it is hidden here; GONE also
            // frees its space.
            holder.tvIndex.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        RoundImageView ivAvatar;
        TextView tvNickname;
        TextView tvIndex;
    }
}

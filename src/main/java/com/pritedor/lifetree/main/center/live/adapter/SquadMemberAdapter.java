/*
 * Lists squad members in a ListView using contact rows, recycled through a holder kept in each
 * row's tag. The first row never shows a letter header. It may carry the leader label, which
 * depends on a role code set separately through setGoupRoleName. setNewListData swaps in a fresh
 * list and forces a redraw.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SquadMemberAdapter extends BaseAdapter {
    private List<SquadMemberBean> mList;
    private Context mContext;

    public SquadMemberAdapter(Context context, List<SquadMemberBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            // 通过LayoutInflater实例化布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_lv, parent, false);
            holder = new ContactViewHolder(convertView);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        SquadMemberBean squadMemberBean = mList.get(position);
        holder.tvNickname.setText(squadMemberBean.getNick_name());
        ImageLoader.loadAvatar(mContext, holder.ivAvatar,"http://media.example/"+squadMemberBean.getImg());

        // The letter header appears only on flagged rows after the first, so the top member never
        // gets one.
        if (squadMemberBean.isVisibleLetter() && position !=0) {
            holder.tvIndex.setVisibility(View.VISIBLE);
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }

        // Role code 10 shows the leader label on the first row. rolename stays 0 until
        // setGoupRoleName is called, so the label is hidden before then.
        if (position == 0) {
            if (rolename == 10){
                holder.tvRole.setText("组长");
                holder.tvRole.setVisibility(View.VISIBLE);
            }else {
                holder.tvRole.setVisibility(View.GONE);
            }
        }else{
            holder.tvRole.setVisibility(View.GONE);
        }
        holder.tvIndex.setText(squadMemberBean.getIndex());

        return convertView;
    }

    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show up in
     * this adapter.
     */
    public void setNewListData(ArrayList<SquadMemberBean> groupMemberBeen){
        mList = groupMemberBeen;
        notifyDataSetInvalidated();
    }

    /**
     * Role code read by getView. Setting it triggers no redraw, so a new value appears only when
     * rows are next bound.
     */
    private int rolename;

    public void setGoupRoleName(int rolename) {
        this.rolename = rolename;
    }

    private class ContactViewHolder {
        TextView tvIndex;
        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvRole;

        public ContactViewHolder(View itemView) {
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvRole = (TextView) itemView.findViewById(R.id.tv_role);
            itemView.setTag(this);
        }
    }

}

/*
 * Feeds a ListView with group members, one contact row per entry, and recycles rows through a view
 * holder kept in each row's tag. The list given to the constructor, setNewData or setNewListData
 * is held by reference, and getCount, getItem and getView read it directly. The first entry is
 * treated differently. When that member is a leader, the row shows a role label chosen from the
 * type given at construction. Its index header also carries the total member count. setNewData
 * also flags a leading leader with setOne before the list is swapped in.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.imlibs.loader.GroupMemberProfileLoader;
import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private List<GroupMemberInfo.UserListBean> mList;
    private Context mContext;
    private GroupMemberProfileLoader mLoader;
    /**
     * Role type supplied by the creator. Per the comment in getView, 1, 2 and 3 select the three
     * role labels; any other value sets no label text.
     */
    private int mGroupmember_type;

    public GroupMemberAdapter(Context context, List<GroupMemberInfo.UserListBean> list,
                              int groupmember_type) {
        mContext = context;
        mList = list;
        mLoader = new GroupMemberProfileLoader(BaseApplication.getContext());
        //用户个人信息 userprofile
        mUserProfileLoader = UserProfileLoader.getInstance(BaseApplication.getContext());
        mGroupmember_type = groupmember_type;
    }
    /**
     * Only index 0 is examined. If that member is a leader, it is marked with setOne(true) and
     * written back in place, so the caller's own list is changed. An empty list skips the loop and
     * just replaces the data.
     */
    public void setNewData(List<GroupMemberInfo.UserListBean> list) {
        for (int i = 0; i <list.size(); i++) {
            if (i == 0){
                GroupMemberInfo.UserListBean groupMemberBean = list.get(0);
                if (groupMemberBean.getIs_leader()==1){
                    groupMemberBean.setOne(true);
                    list.set(i,groupMemberBean);
                }
            }
        }
        mList = list;
        // Swaps in the new list and tells attached views the old data is invalid, so the list
        // redraws from getCount and getView.
        notifyDataSetInvalidated();
    }

    public void setNewListData(List<GroupMemberInfo.UserListBean> list) {
        mList = list;
        notifyDataSetInvalidated();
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
        // A fresh row is inflated only when there is nothing to recycle. The holder constructor
        // stores itself as the row's tag, which is what lets the else branch recover it with
        // getTag.
        if (convertView == null) {
            // 通过LayoutInflater实例化布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_lv, parent, false);
            holder = new ContactViewHolder(convertView);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        final GroupMemberInfo.UserListBean contactsBean = mList.get(position);
        holder.tvNickname.setText(contactsBean.getNick_name());
        // The stored image path is relative, so it is prefixed with the media host before loading.
        ImageLoader.loadAvatar(mContext, holder.ivAvatar,"http://media.example/"+contactsBean.getImg());
        holder.tvIndex.setVisibility(View.VISIBLE);

        if (contactsBean.isVisibleLetter()) {
            holder.tvIndex.setVisibility(View.VISIBLE);
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }
        // Only the first row can show a role, and only when that member is a leader. Every other
        // row hides the label, so a recycled row does not keep a role from an earlier binding.
        if (position == 0) {
            if (mList.get(position).getIs_leader()==1) {
                holder.tvRole.setVisibility(View.VISIBLE);
                // 班组人员身份 1班主任 2组长 3群主
                if (mGroupmember_type == 1) {
                    holder.tvRole.setText("班主任");
                } else if (mGroupmember_type == 2) {
                    holder.tvRole.setText("组长");
                } else if (mGroupmember_type == 3){
                    holder.tvRole.setText("群主");
                }
            }else {
                holder.tvRole.setVisibility(View.GONE);
            }
        }else {
            holder.tvRole.setVisibility(View.GONE);
        }

        if (position == 0){
            // The first row's header appends the member count in parentheses. For example, index
            // "A" with 12 members in the list reads "A(12人)", while later rows show the bare
            // index.
            holder.tvIndex.setText(contactsBean.getIndex()+"("+mList.size()+"人)");
        }else {
            holder.tvIndex.setText(contactsBean.getIndex());
        }

        return convertView;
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
    /**
     * 用户详细资料加载器
     */
    private UserProfileLoader mUserProfileLoader;
}

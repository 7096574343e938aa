/*
 * Feeds a two-section expandable search result list: section 0 holds contacts and section 1 holds
 * chat groups, both read from one CommunitySearchBean the adapter keeps. myNotify swaps in new
 * results by clearing and refilling that bean's two lists, then asks the list view to redraw.
 * Section headers show a fixed title per index. Child rows show a name and an avatar loaded from a
 * fixed host prefix plus the item's image path. Views are reused through holders stored in each
 * view's tag.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.CommunitySearchBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.alrarix.widget.RoundImageView;

public class SearchGroupExpandableAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "SearchGroupExpandableAd";
    /**
     * Held for the adapter's lifetime; myNotify changes its lists in place and never replaces this
     * object.
     */
    private CommunitySearchBean mCommunitySearch = new CommunitySearchBean();
    private Context mContext;

    public SearchGroupExpandableAdapter(Context context) {
        mContext = context;

    }

    /**
     * Replaces rather than appends: each held list is cleared before the new elements are added,
     * so calling this twice with the same results shows them once.
     */
    public void myNotify(CommunitySearchBean communitySearch) {
        mCommunitySearch.getGroup_list().clear();
        mCommunitySearch.getGroup_list().addAll(communitySearch.getGroup_list());
        mCommunitySearch.getFriend_list().clear();
        mCommunitySearch.getFriend_list().addAll(communitySearch.getFriend_list());
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Both sections always exist, even with empty results; an empty section just reports zero
        // children.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Index 0 maps to friends and any other index to groups; getGroup, getChild and
        // getChildView rely on the same mapping.
        return groupPosition == 0 ? mCommunitySearch.getFriend_list().size() :
                mCommunitySearch.getGroup_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition == 0 ? mCommunitySearch.getFriend_list() :
                mCommunitySearch.getGroup_list();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? mCommunitySearch.getFriend_list().get(childPosition) :
                mCommunitySearch.getGroup_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across sections: the first contact and the first group both get 0.
        // hasStableIds accordingly reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // A null convertView means there is no view to reuse; the new holder stores itself in the
        // view's tag, which the else branch reads back on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_search_group_view, parent, false);
            viewHolder = new GroupViewHolder(convertView);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Section 0 is titled 联系人 (contacts) and section 1 交流群 (chat groups), matching the list
        // order in getChild.
        if (groupPosition == 0) {
            viewHolder.tvNickname.setText("联系人");
        } else {
            viewHolder.tvNickname.setText("交流群");
        }

        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_search_child_view, parent, false);
            viewHolder = new ChildViewHolder(convertView);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {//联系人
            // The cast follows getChild's mapping: section 0 returns FriendListBean elements and
            // section 1 returns GroupListBean elements.
            CommunitySearchBean.FriendListBean bean = (CommunitySearchBean.FriendListBean) getChild(groupPosition, childPosition);
            viewHolder.tvNickname.setText(bean.getName());
            ImageLoader.loadAvatar(mContext, viewHolder.rivAvatar, "http://life.example/" + bean.getImg());
        } else {
            CommunitySearchBean.GroupListBean bean = (CommunitySearchBean.GroupListBean) getChild(groupPosition, childPosition);
            viewHolder.tvNickname.setText(bean.getName());
            ImageLoader.loadAvatar(mContext, viewHolder.rivAvatar, "http://life.example/" + bean.getImg());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child click callbacks fire for both sections.
        return true;
    }

    private class GroupViewHolder {
        TextView tvNickname;

        GroupViewHolder(View item) {
            tvNickname = (TextView) item.findViewById(R.id.tv_group_name);
            item.setTag(this);
        }
    }

    private class ChildViewHolder {

        RoundImageView rivAvatar;
        TextView tvNickname;

        ChildViewHolder(View item) {
            rivAvatar = (RoundImageView) item.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) item.findViewById(R.id.tv_nickname);
            item.setTag(this);
        }
    }
}

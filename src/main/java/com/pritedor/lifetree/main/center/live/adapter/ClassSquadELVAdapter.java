/*
 * Feeds an ExpandableListView from a list of ClassSquadBean: group rows show a squad's avatar,
 * name, member count and join button, and child rows show each member's avatar and nickname. Group
 * and child ids are plain positions and hasStableIds is false, so the list view rebinds by
 * position after the data changes. Join taps leave through the optional OnItemJoinBtnClickListener
 * with the group position, and the listener does the actual joining.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.List;

/**
 * The class's squads as groups, each with a join button; a squad expands to its members. The
 * list is shared with the caller, who calls notifyDataSetChanged after filling it.
 */
public class ClassSquadELVAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ClassSquadBean> mList;
    /**
     * May stay null, in which case taps on a join button do nothing.
     */
    private OnItemJoinBtnClickListener mClickListener;

    public ClassSquadELVAdapter(Context context, List<ClassSquadBean> list) {
        mContext = context;
        mList = list;
    }

    public void setClickListener(OnItemJoinBtnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ClassSquadBean.UserListBean> users = mList.get(groupPosition).getUser_list();
        // A squad whose member list is null reports zero children, so expanding it shows nothing
        // instead of throwing.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list view asks only for child positions below getChildrenCount, which is 0 when the
        // member list is null.
        return mList.get(groupPosition).getUser_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, so an id changes when the list changes; hence hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled and keep their old content, so every view below is set again on each
        // call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_elv_class_squad_group, null);
        }
        ClassSquadBean squad = mList.get(groupPosition);
        // The squad thumb is appended to a fixed base URL; member images in getChildView use a
        // different base.
        ImageLoader.loadAvatar(mContext, (ImageView) convertView.findViewById(R.id.iv_avatar), "http://life.example/" + squad.getThumb());
        ((TextView) convertView.findViewById(R.id.tv_squad_name)).setText(squad.getSquad_name());
        ((TextView) convertView.findViewById(R.id.tv_member_sum)).setText(ResourceUtils.getString(R.string.text_squad_member_sum, squad.getMembernum()));
        TextView tvJoin = (TextView) convertView.findViewById(R.id.tv_join);
        // The user's own squad shows "已加入" and cannot be joined again.
        boolean joined = squad.getIs() == 1;
        // A disabled view ignores taps, so the click listener below never fires for the squad the
        // user already belongs to.
        tvJoin.setEnabled(!joined);
        tvJoin.setText(joined ? R.string.text_joined : R.string.text_join);
        // A new listener is set on each bind so that a recycled row reports its current
        // groupPosition, not the one it was first built for.
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after the rows were bound still receives the
                // tap.
                if (mClickListener != null) {
                    mClickListener.join(v, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_elv_class_squad_child, null);
        }
        ClassSquadBean.UserListBean user = mList.get(groupPosition).getUser_list().get(childPosition);
        // Member images use a different base URL from squad thumbs.
        ImageLoader.loadAvatar(mContext, (ImageView) convertView.findViewById(R.id.iv_avatar), "http://media.example/" + user.getImg());
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(user.getNick_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Member rows are not selectable, so tapping one starts no child click handling.
        return false;
    }

    public interface OnItemJoinBtnClickListener {
        /**
         * view is the tapped join button and groupPosition indexes the shared list.
         */
        void join(View view, int groupPosition);
    }
}

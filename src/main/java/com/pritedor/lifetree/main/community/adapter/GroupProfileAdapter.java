/*
 * Shows at most fourteen group members as avatar and nickname cells. Each bind resets the avatar
 * to a default image and then asks the shared user profile loader to fill the nickname and face
 * image by the member's IM identifier, with a host prefix for the face URL. A click listener, if
 * one is set, is handed the view and the clicked layout position. The listener is read when each
 * holder is created, so it must be set before the list creates its rows.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritedor.imlibs.loader.GroupMemberProfileLoader;
import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.alrarix.widget.RoundImageView;

import java.util.List;

public class GroupProfileAdapter extends RecyclerView.Adapter<GroupProfileAdapter.GroupProfileViewHolder> {

    private static final String TAG = "GroupProfileAdapter";

    private Context mContext;
    private List<GroupMemberInfo.UserListBean> mMemberInfoList;
    /**
     * Display cap: getItemCount returns the smaller of the list size and this value, so 20 members
     * show 14, 5 show 5, and an empty list shows none.
     */
    private int limitCount = 14;

    private GroupMemberProfileLoader mLoader;
    private UserProfileLoader mUserProfileLoader;

    private OnGroupProfileClickListener mProfileClickListener;

    public GroupProfileAdapter(Context context, List<GroupMemberInfo.UserListBean> memberList) {
        mContext = context;
        mMemberInfoList = memberList;
        mLoader = new GroupMemberProfileLoader(BaseApplication.getContext());
        mUserProfileLoader = UserProfileLoader.getInstance(BaseApplication.getContext());
    }

    @Override
    public GroupProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_group_member, parent, false);
        return new GroupProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupProfileViewHolder holder, final int position) {
        final GroupMemberInfo.UserListBean memberInfo = mMemberInfoList.get(position);

        // Reset first so a recycled cell starts from the default image rather than showing the
        // previous member's avatar.
        holder.rivAvatar.setImageResource(R.mipmap.ic_avatar_default);

        mUserProfileLoader.loadNickname(memberInfo.getIm_identifier(), holder.tvNickname);
        mUserProfileLoader.loadFaceUrl(memberInfo.getIm_identifier(), "http://host.example/",holder.rivAvatar);

    }

    @Override
    public int getItemCount() {
        return mMemberInfoList.size() >= limitCount ? limitCount : mMemberInfoList.size();
    }

    class GroupProfileViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvNickname;

        GroupProfileViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            // Checked only at holder creation, so holders built before setProfileClickListener is
            // called never get a click handler.
            if (mProfileClickListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition gives the cell's current position, which indexes the
                        // member list.
                        mProfileClickListener.onGroupProfileItemClick(v, getLayoutPosition());
                    }
                });
        }
    }

    /**
     * Callback for a member cell click, receiving the clicked view and its position.
     */
    public interface OnGroupProfileClickListener {
        void onGroupProfileItemClick(View group, int pos);
    }

    public void setProfileClickListener(OnGroupProfileClickListener listener) {
        mProfileClickListener = listener;
    }
}

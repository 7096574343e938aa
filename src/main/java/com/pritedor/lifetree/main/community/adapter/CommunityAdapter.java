package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritedor.imlibs.loader.UserProfileLoader;
import com.pritedor.imlibs.manager.GroupProfileManager;
import com.pritedor.imlibs.utils.MessageUtils;
import com.pritedor.imlibs.utils.TimeUtil;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.activity.mvp.contract.RollItem;
import com.pritedor.lifetree.main.center.activity.center.generalize.GeneralizeWebActivity;
import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.pritedor.lifetree.widget.AutoRollLayout;
import com.alrarix.widget.RoundImageView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation list with a header row. Position 0 is always the header (banner, recommended group,
 * class list entry). Every other position binds mList.get(position), so the list entry at index 0
 * is never shown as a conversation.
 */
public class CommunityAdapter extends BaseRecyclerViewAdapter<ConversationBean> {

    private static final String TAG = "CommunityAdapter";
    private static final int ITEM_TYPE_BANNER = 1;

    private GoupCmdBean mBean;
    private OnItemClickListener mItemClickListener;
    private List<FocusBean> data1 = new ArrayList<>();

    public String d;

    public CommunityAdapter(Context context, List<ConversationBean> list) {
        super(context, list);

        // 由于 headview 的原因，limit 为 最大值，表示底部不显示加载更多项
        setLimit(Integer.MAX_VALUE);
    }

    @Override
    public void setLimit(int limit) {
        super.setLimit(limit);
    }

    /**
     * Only the first non-empty list is taken. Later calls are ignored while banner data is held,
     * and null or empty input is ignored too. The caller's list is kept by reference, so later
     * changes to it show up at the next header bind.
     */
    public void upBannerData(List<FocusBean> data) {
        if (data != null && !(data.size() == 0)) {
            if (data1.size() <= 0 || data1 == null) {
                data1 = data;
                notifyDataSetChanged();
            }
        }
    }
    /**
     * A null bean is ignored; any other bean replaces the previous one and redraws.
     */
    public void upRecommendData(GoupCmdBean bean){
        if (bean!=null){
            mBean=bean;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_BANNER) {
            HeadViewHolder viewHolder = (HeadViewHolder) holder;
            // The group push icon stays as the default when no recommend bean has arrived yet.
            viewHolder.rivAvatar.setImageResource(R.mipmap.ic_group_push);

            List<RollItem> items = new ArrayList<>();
            if (data1 != null) {
                for (int i = 0; i < data1.size(); i++) {
                    items.add(new RollItem("http://host.example/"+data1.get(i).getImages(), data1.get(i).getTitle()));
                }
            }
            viewHolder.mArl.setItems(items);
            viewHolder.mArl.setAutoRoll(true);

            if (mBean!= null) {
                ImageLoader.loadToUrl(mContext, viewHolder.rivAvatar, "http://host.example/"+mBean.getGroup_thumb());
                viewHolder.tvTitle.setText(mBean.getGroup_name());
                // For example, 12 members show as "成员数量12人".
                viewHolder.tvCount.setText("成员数量" + mBean.getGroup_member_total() + "人");
            }
            // The class list entry is shown only when role_2 or role_3 equals "1". A stored user
            // profile is required, and role_3 is read only when role_2 is not "1".
            if (ProfileSpUtils.getInstance().getUserProfie().getRole_2().equals("1")||ProfileSpUtils.getInstance().getUserProfie().getRole_3().equals("1")){
                viewHolder.rlClassList.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rlClassList.setVisibility(View.GONE);
            }
        } else {
            // Conversation rows always use ConversationViewHolder. Position here equals the list
            // index.
            ConversationBean item = mList.get(position);
            TIMConversation conversation = item.getTIMConversation();
            TIMConversationType type = conversation.getType();
            ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
            // Reset to white first, since a recycled holder may still carry the green highlight
            // from a group row.
            viewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.colorWhile));

            viewHolder.tvLastMessage.setText(MessageUtils.getMessageSummary(mContext, conversation));

            // 未读消息数量
            long unreadMsg = conversation.getUnreadMessageNum();
            Log.d(TAG, "unreadMsg: " + unreadMsg);
            // Zero hides the badge. For example, 7 shows "7", and anything over 99 (e.g. 150)
            // shows the fixed "99+" string.
            if (unreadMsg == 0) {
                viewHolder.tvUnReadMsgCount.setVisibility(View.GONE);
            } else {
                viewHolder.tvUnReadMsgCount.setVisibility(View.VISIBLE);
                // 设置未读消息数量
                if (unreadMsg > 99) {
                    // 大于 99，显示成 99+
                    viewHolder.tvUnReadMsgCount.setText(R.string.text_msg_num_than_99);
                } else {
                    viewHolder.tvUnReadMsgCount.setText(String.valueOf(unreadMsg));
                }
            }

            String peer = conversation.getPeer();
            Log.d(TAG, "type: " + type);
            // 群聊
            if (type == TIMConversationType.Group) {
                viewHolder.ivMute.setVisibility(View.GONE);
                // The user's own community group gets a green background and marker.
                if (item.getTIMConversation().getPeer().equals(ProfileSpUtils.getInstance().getUserProfie().getIm_group_id())){
                    viewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.colorLightGreen));
                    viewHolder.mIvBgGreen.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mIvBgGreen.setVisibility(View.GONE);
                    viewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.colorWhile));
                }

                // The user's squad group gets the yellow marker. It is independent of the green
                // one, so a group can show both.
                if (item.getTIMConversation().getPeer().equals(ProfileSpUtils.getInstance().getUserProfie().getSquad_im_group_id())){
                    viewHolder.mIvBgYellow.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.mIvBgYellow.setVisibility(View.GONE);
                }
                String name = GroupProfileManager.getInstance(BaseApplication.getContext()).getGroupName(peer);
                viewHolder.tvNickname.setText(name);
                Log.d(TAG, "群昵称: " + name);
                // The default avatar is set before the group face loads, so a recycled row never
                // shows the previous face meanwhile.
                viewHolder.rivAvatar.setImageResource(R.mipmap.ic_avatar_default);
                String groupFace = GroupProfileManager.getInstance(BaseApplication.getContext()).getGroupFace(peer);
                ImageLoader.loadAvatar(mContext, viewHolder.rivAvatar, "http://host.example/"+groupFace);
            }
            // 单聊
            else if (type == TIMConversationType.C2C) {
                viewHolder.ivMute.setVisibility(View.GONE);
                viewHolder.mIvBgYellow.setVisibility(View.GONE);

                // Nickname and face are filled in by the loader, which receives the host prefix
                // separately.
                UserProfileLoader.getInstance(BaseApplication.getContext()).loadNickname(peer, viewHolder.tvNickname);
                UserProfileLoader.getInstance(BaseApplication.getContext()).loadFaceUrl(peer, "http://host.example/", viewHolder.rivAvatar);
            }
            // 系统会话
            else if (type == TIMConversationType.System) {
                viewHolder.ivMute.setVisibility(View.GONE);

                String nickname="系统消息";
                viewHolder.tvNickname.setText(nickname);

                viewHolder.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.colorWhile));
            }

            // 设置时间
            List<TIMMessage> messages = conversation.getLastMsgs(1);
            // A conversation with no last message gets timestamp 0 for the date text.
            long timestamp = 0;
            if (messages != null && messages.size() > 0) {
                timestamp = messages.get(0).timestamp();
            }
            viewHolder.tvDate.setText(TimeUtil.getTimeStr(mContext, timestamp));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_TYPE_BANNER) {
            // 推荐
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_conversation_head, parent, false);
            holder = new HeadViewHolder(view);
        } else {
            // 正常的
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_conversation, parent, false);
            holder = new ConversationViewHolder(view);
        }
        return holder;
    }

    /**
     * Position 0 is always the header. Other positions use the base class type, which the header
     * check must never collide with.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_BANNER;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Click listeners are attached only if a listener was set before this holder was created.
     * Setting one later does not reach existing holders.
     */
    private class ConversationViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvNickname, tvLastMessage, tvDate, tvUnReadMsgCount, tvSystemConversation,tvUnreadTips;
        ImageView ivMute;
        ImageView mIvBgGreen;
        ImageView mIvBgYellow;

        ConversationViewHolder(View itemView) {
            super(itemView);

            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvUnReadMsgCount = (TextView) itemView.findViewById(R.id.tv_unRead_message);
            tvLastMessage = (TextView) itemView.findViewById(R.id.tv_last_message);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            ivMute = (ImageView) itemView.findViewById(R.id.iv_mute);
            mIvBgGreen = (ImageView) itemView.findViewById(R.id.iv_bg_green);
            mIvBgYellow = (ImageView) itemView.findViewById(R.id.iv_bg_yellow);
            tvUnreadTips = (TextView) itemView.findViewById(R.id.tv_unRead_tips);
            tvSystemConversation = (TextView) itemView.findViewById(R.id.tv_system_conversation);

            if (mItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position counts the header, so position 1 is the first
                        // conversation and matches the mList index.
                        mItemClickListener.onItemClick(getLayoutPosition(), v);
                    }
                });

                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemClickListener.onLongClick(getLayoutPosition(), v);
                        // Returning false leaves the long press unconsumed, so the click listener
                        // can also run when the finger lifts.
                        return false;
                    }
                });
            }
        }

    }

    /**
     * Listeners here are attached only if a listener was set before the holder was created.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvTitle,tvCount,tvUnReadTips;
        RoundImageView rivImg;
        ImageView ivClose;
        RelativeLayout rlCommunityMessage,rlClassList,mRlRecommendGroup;

        private final AutoRollLayout mArl;

        HeadViewHolder(View itemView) {
            super(itemView);

            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
            tvUnReadTips = (TextView) itemView.findViewById(R.id.tv_unRead_tips);
            rivImg = (RoundImageView) itemView.findViewById(R.id.riv_img);

            rlCommunityMessage = (RelativeLayout) itemView.findViewById(R.id.rl_community_message);
            rlClassList = (RelativeLayout) itemView.findViewById(R.id.rl_class_list);

            mArl = (AutoRollLayout) itemView.findViewById(R.id.arl_autorolllayout);
            mRlRecommendGroup = (RelativeLayout) itemView.findViewById(R.id.rl_recommend_group);

            if (mItemClickListener != null) {
                rlCommunityMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onCommunityMessageClick();
                    }
                });
                rlClassList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onClassListClick();
                    }
                });



                // The banner position indexes data1. A tap opens the web page only when that item
                // has a jump URL; otherwise it does nothing.
                mArl.setImgOnClickListener(new AutoRollLayout.imgOnClickListener() {
                    @Override
                    public void imgOnClickListener(int position) {
                        Intent intent = new Intent(mContext, GeneralizeWebActivity.class);
                        intent.putExtra("title", data1.get(position).getTitle());
                        if (data1 != null && data1.get(position) != null) {
                            FocusBean datas = data1.get(position);
                            if (datas.getJumpurl() != null) {
                                intent.putExtra("url", datas.getJumpurl());
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
                mRlRecommendGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current recommend bean, which is null if none has arrived.
                        mItemClickListener.onRecommend(mBean);
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the recommend block for this holder only. Binding never touches
                        // its visibility, so it stays hidden.
                        mRlRecommendGroup.setVisibility(View.GONE);
                    }
                });
            }

        }
    }

    public interface OnItemClickListener {

        void onCommunityMessageClick();

        void onClassListClick();

        void onItemClick(int pos, View v);

        void onLongClick(int pos, View v);

        void onRecommend(GoupCmdBean bean);
    }

    /**
     * Must be called before the RecyclerView creates holders, or rows get no click handling.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }
}

/*
 * Adapter for a social feed: the RecyclerView shows one header row at position 0 followed by post
 * rows. getItemViewType decides the row type, onCreateViewHolderNormalItem inflates the matching
 * layout and holder, and onBindViewHolderNormalItem fills the holder from the shared mList or from
 * the stored user profile. Like, comment and delete taps are passed to listeners that the host
 * injects through the three setters. Image and detail taps start activities directly through
 * mContext.
 */
package com.pritedor.lifetree.main.discover.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.video_utils.Utils;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.view.activity.DynamicDetailActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.ImageViewerAndDeleteActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.OnFriendCircleListener;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.CommentListView;
import com.pritedor.lifetree.widget.ExtendTextView;
import com.pritedor.lifetree.widget.NineGridLayout;
import com.pritedor.lifetree.widget.StarLayout;
import com.alrarix.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 朋友圈
 */
public class FriendCircleAdapter extends BaseRecyclerViewAdapter<FriendCircleBean> {

    /**
     * View type returned for position 0; post rows use whatever the base class returns, which the
     * bind code expects to be 0.
     */
    private static final int ITEM_TYPE_HEAD_VIEW=1;//朋友圈头部

    /**
     * The three listeners are called from click handlers without a null check, so the host must
     * set all of them before rows can be tapped.
     */
    private OnFriendCircleListener.onLikeListener mLikeListener;
    private OnFriendCircleListener.onCommentListener mCommentListener;
    private OnFriendCircleListener.onDeleteListener mOnDeleteListener;

    public FriendCircleAdapter(Context context, List<FriendCircleBean> list) {
        super(context, list);
    }

    /**
     * Dispatches on the row type. The header reads only the current user's stored profile, while a
     * post row reads mList.get(position), so the list element at index 0 is never shown as a post.
     */
    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        int temType=getItemViewType(position);
        if (temType==ITEM_TYPE_HEAD_VIEW){
            HeadViewHolder headViewHolder=(HeadViewHolder) holder;

            // Header title image is a fixed resource; only the nickname and the avatar depend on
            // the logged-in profile.
            headViewHolder.ivHeadImg.setImageResource(R.mipmap.img_viedio);
            headViewHolder.tvNickname.setText(ProfileSpUtils.getInstance().getUserProfie().getNick_name());
            ImageLoader.loadToUrl(mContext,headViewHolder.rivAvatar,"http://app.example/" + ProfileSpUtils.getInstance().getHeadImage().getInfo_page_size());
        }
        else if (temType==0){


            // The bean is final so that the anonymous click handlers below can capture it.
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) holder;
            final FriendCircleBean bean=mList.get(position);

            ImageLoader.loadToUrl(mContext, dynamicViewHolder.rivAvatar, "http://app.example/"+bean.getUser_list_size());
            dynamicViewHolder.mTvNickname.setText(bean.getNick_name());
            dynamicViewHolder.mTVGroup.setText(bean.getClass_name());



            ImageView vipLevelImg;
            // Old badges are cleared before any new ones are added, so a recycled row neither
            // stacks icons nor keeps the previous post's badges.
            dynamicViewHolder.mTvLevel.removeAllViews();
            // A post with no badge list, or an empty one, leaves the badge container empty after
            // the clear above.
            if (bean.getVip_level_img() != null&&bean.getVip_level_img().size()>0){
                String sVip_level;
                // One LayoutParams object is shared by every badge, so all of them get the same
                // square size and horizontal margins.
                int SIZE= Utils.dp2px(mContext,18);//图标大小
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(SIZE, SIZE);
                ps.setMargins(10,0,10,0);
                for (int i = 0;i < bean.getVip_level_img().size();i++){
                    sVip_level=bean.getVip_level_img().get(i);
                    vipLevelImg=new ImageView(mContext);
                    vipLevelImg.setLayoutParams(ps);
                    ImageLoader.loadToUrl(mContext,vipLevelImg,"http://app.example/"+sVip_level);
                    dynamicViewHolder.mTvLevel.addView(vipLevelImg);
                }
            }

            // A null body is replaced with an empty string so a recycled row does not keep the
            // previous post's text.
            if (bean.getContent() != null) {

                dynamicViewHolder.etvDynamicText.setText(bean.getContent());
            } else {
                dynamicViewHolder.etvDynamicText.setText("");
            }
            // Thumbnail paths go to the grid and liker nicknames go to the star row; the full-size
            // originals are only gathered when an image is tapped.
            List<String> imgList=new ArrayList<>();
            List<String> starList=new ArrayList<>();
            for (int i=0;i<bean.getImg_list().size();i++){
                imgList.add(bean.getImg_list().get(i).getThump_page_size());
            }

            for (int i=0;i<bean.getLike_list().size();i++){
                starList.add(bean.getLike_list().get(i).getNick_name());
            }
            dynamicViewHolder.nglDynamicImg.bindData(imgList);
            dynamicViewHolder.mStarLayout.setStarUser(starList);
            dynamicViewHolder.mTvTime.setText(bean.getAdd_time());
            // The liked state is found by nickname match. For example, with likers [A, B] and the
            // current user named B, the selected star is shown.
            if (starList.contains(ProfileSpUtils.getInstance().getUserProfie().getNick_name())){
                Drawable star = mContext.getResources().getDrawable(R.mipmap.ic_star_select);
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would have zero size and not appear.
                star.setBounds(0,0,star.getIntrinsicWidth(),star.getIntrinsicHeight());
                dynamicViewHolder.mTvStar.setCompoundDrawables(star,null,null,null);
            }else{
                Drawable star = mContext.getResources().getDrawable(R.mipmap.ic_star_normal);
                star.setBounds(0,0,star.getIntrinsicWidth(),star.getIntrinsicHeight());
                dynamicViewHolder.mTvStar.setCompoundDrawables(star,null,null,null);
            }
            // Counts are shown only when positive. Three likes display "3", while zero likes leave
            // the label blank instead of showing "0".
            if (bean.getLike_list() == null || bean.getLike_list().size() == 0) {
                dynamicViewHolder.mTvStar.setText("");
            }else
                dynamicViewHolder.mTvStar.setText(String.valueOf(bean.getLike_list().size()));

            if (bean.getComment_list() == null || bean.getComment_list().size() == 0) {
                dynamicViewHolder.mTvComment.setText("");
            }else
                dynamicViewHolder.mTvComment.setText(String.valueOf(bean.getComment_list().size()));
            // The delete action is visible only when the current user's uid equals the post's
            // user_id.
            if (ProfileSpUtils.getInstance().getUserProfie().getUid().equals(bean.getUser_id())){
                dynamicViewHolder.mTvDelete.setVisibility(View.VISIBLE);
            }else{
                dynamicViewHolder.mTvDelete.setVisibility(View.GONE);
            }
            dynamicViewHolder.mCommentListView.setList(mList.get(position).getComment_list());
            // The handlers below capture the bind-time position and read mList again at tap time,
            // so they depend on the list not being reordered before the row is rebound.
            dynamicViewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDeleteListener.onDeleteListener(mList.get(position).getId(),position);
                }
            });
            dynamicViewHolder.mTvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLikeListener.onLikeListener(position,mList.get(position).getId());
                }
            });
            dynamicViewHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the comment counter starts a top-level comment, passing no nickname
                    // and "0" as the target user id.
                    mCommentListener.onCommentListener(position,v,null,"0");
                }
            });
            dynamicViewHolder.mCommentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, View v) {
                    // Tapping an existing comment starts a reply, passing that comment author's
                    // nickname and user id to the comment listener.
                    mCommentListener.onCommentListener(position,v, mList.get(position).getComment_list().get(mposition).getUser_nick_name(),mList.get(position).getComment_list().get(mposition).getUser_id());
                }
            });
            // Inside onChildClick, position is the index of the tapped grid image, not the adapter
            // position.
            dynamicViewHolder.nglDynamicImg.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
                @Override
                public void onChildClick(View view, int position) {
                    Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    // The viewer gets every original image of the post plus the tapped index, so
                    // it can open on the tapped picture while the user can still swipe through the
                    // rest.
                    for (int i = 0;i < bean.getImg_list().size();i++){
                        list.add("http://app.example/" + bean.getImg_list().get(i).getOrigin_img());
                    }
                    intent.putStringArrayListExtra("images",list);
                    intent.putExtra("index",position);
                    // These extras make the viewer treat the paths as network images and hide its
                    // delete button.
                    intent.putExtra("netword",true);
                    intent.putExtra("delete_btn",false);
                    mContext.startActivity(intent);
                }
            });
            dynamicViewHolder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    // An avatar tap opens the same viewer with one image and no index extra.
                    list.add("http://app.example/" + bean.getOrigin_img());
                    intent.putStringArrayListExtra("images",list);
                    intent.putExtra("netword",true);
                    intent.putExtra("delete_btn",false);
                    mContext.startActivity(intent);
                }
            });
            dynamicViewHolder.mCommentListView.setOnDetailListener(new CommentListView.OnDetailClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    // The whole bean is put into the intent, so FriendCircleBean must remain
                    // Parcelable or Serializable.
                    intent.putExtra("FriendCircle",mList.get(position));
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Any view type other than the header falls through to the post layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        if(viewType==ITEM_TYPE_HEAD_VIEW){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_friend_circle_headview, parent, false);
            holder = new HeadViewHolder(view);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_friend_circle_dynamic, parent, false);
            holder = new DynamicViewHolder(view);
        }


        return holder;
    }

    /**
     * Position 0 is always the header, whatever the list holds. Every other position uses the base
     * class's type.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType;
        if (position==0)
            itemViewType=ITEM_TYPE_HEAD_VIEW;
        else
            itemViewType=super.getItemViewType(position);
        return itemViewType;
    }

    /**
     * Caches the views of one post row. The badge container is a LinearLayout even though its name
     * suggests a TextView.
     */
    private class DynamicViewHolder extends RecyclerView.ViewHolder {

        Space mSpace;
        RoundImageView rivAvatar;
        TextView mTvNickname;
        TextView mTVGroup;
        LinearLayout mTvLevel;
        StarLayout mStarLayout;
        ExtendTextView etvDynamicText;
        NineGridLayout nglDynamicImg;
        TextView mTvTime;
        TextView mTvDelete;
        TextView mTvComment;
        TextView mTvStar;
        CommentListView mCommentListView;

        DynamicViewHolder(View itemView) {
            super(itemView);
            mSpace=(Space)itemView.findViewById(R.id.space);
            rivAvatar=(RoundImageView)itemView.findViewById(R.id.riv_avatar);
            mTvNickname = (TextView)itemView.findViewById(R.id.tv_nickname);
            mTVGroup=(TextView)itemView.findViewById(R.id.tv_group);
            mTvLevel=(LinearLayout) itemView.findViewById(R.id.tv_vip_level);
            mStarLayout = (StarLayout)itemView.findViewById(R.id.starLayout);
            etvDynamicText=(ExtendTextView)itemView.findViewById(R.id.etv_dynamic_text);
            nglDynamicImg=(NineGridLayout)itemView.findViewById(R.id.ngl_dynamic_img) ;
            mTvTime=(TextView)itemView.findViewById(R.id.tv_time);
            mTvDelete=(TextView)itemView.findViewById(R.id.tv_delete);
            mTvComment=(TextView)itemView.findViewById(R.id.tv_comment);
            mTvStar=(TextView)itemView.findViewById(R.id.tv_star);
            mCommentListView=(CommentListView)itemView.findViewById(R.id.comment_list_view);
            // Only post rows are passed to setItemClick; the header holder does not register it.
            setItemClick(itemView,this);

        }
    }
    /**
     * Holds the avatar, nickname and title image of the header row.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        RoundImageView rivAvatar;
        TextView tvNickname;
        ImageView ivHeadImg;


        HeadViewHolder(View itemView) {
            super(itemView);
            rivAvatar=(RoundImageView)itemView.findViewById(R.id.riv_avatar);
            ivHeadImg=(ImageView)itemView.findViewById(R.id.iv_head_img);
            tvNickname = (TextView)itemView.findViewById(R.id.tv_nickname);

        }
    }




    /**
     * Replaces the like callback used by star taps. Rows that are already bound call the field
     * when tapped, so they pick up the new listener.
     */
    public void setLikeListener(OnFriendCircleListener.onLikeListener mLikeListener) {
        this.mLikeListener = mLikeListener;
    }

    public void setCommentListener(OnFriendCircleListener.onCommentListener mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    public void setOnDeleteListener(OnFriendCircleListener.onDeleteListener mOnDeleteListener) {
        this.mOnDeleteListener = mOnDeleteListener;
    }
}

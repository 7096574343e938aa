/*
 * Binds a feed of FriendCircleBean posts into a RecyclerView on top of BaseRecyclerViewAdapter.
 * The first position gets a head type backed by an empty, gone view, and type 0 rows get an
 * inflated post card filled with avatar, nickname, class, badge icons, text, thumbnail grid, liker
 * names, time, counts and a delete button. Star, comment, reply and delete taps go out through
 * three listeners stored by the setters, while image and comment-detail taps open activities
 * directly. Each post row reads the logged-in profile from ProfileSpUtils to choose the star icon
 * and the delete visibility.
 */
package com.pritedor.lifetree.main.center.live.adapter;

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
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseRecyclerViewAdapter<FriendCircleBean> {

    /**
     * Head row type; every other type gets the post layout, but only type 0 is filled in when
     * bound.
     */
    private static final int ITEM_TYPE_HEAD_VIEW = 1;

    private OnFriendCircleListener.onLikeListener mLikeListener;
    private OnFriendCircleListener.onCommentListener mCommentListener;
    private OnFriendCircleListener.onDeleteListener mOnDeleteListener;

    public DynamicAdapter(Context context, List<FriendCircleBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_HEAD_VIEW){
            // A bare View set to GONE takes no space, so the head row holds a slot without showing
            // anything.
            View views = new View(mContext);
            views.setVisibility(View.GONE);
            holder = new HeadViewHolder(views);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_friend_circle_dynamic, parent, false);
            holder = new DynamicViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEAD_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);

        if (type == ITEM_TYPE_HEAD_VIEW){
            return;
        }

        // Only type 0 is filled; a row of any other non-head type from the base class stays as
        // inflated.
        if (type == 0) {

            final DynamicViewHolder viewHolder = (DynamicViewHolder) holder;
            final FriendCircleBean bean = mList.get(position);

            // Every image in this row loads from the same host prefix joined with a relative path
            // taken from the bean.
            ImageLoader.loadToUrl(mContext, viewHolder.rivAvatar, "http://life.example/" + bean.getUser_list_size());
            viewHolder.mTvNickname.setText(bean.getNick_name());

            viewHolder.mTVGroup.setText(bean.getClass_name());

            // Recycled holders keep the badges of the post they showed before, so the container is
            // emptied first; without it badges pile up on every rebind.
            viewHolder.mTvLevel.removeAllViews();
            if (bean.getVip_level_img() != null && bean.getVip_level_img().size() > 0) {
                // Badges are squares of 18 dp converted to pixels; the 10 side margins are raw
                // pixels, and one LayoutParams object is shared by every badge in the row.
                int px = Utils.dp2px(mContext, 18);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(px, px);
                layoutParams1.setMargins(10, 0, 10, 0);
                for (int i = 0; i < bean.getVip_level_img().size(); i++) {
                    String s1 = bean.getVip_level_img().get(i);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(layoutParams1);
                    ImageLoader.loadToUrl(mContext, imageView, "http://life.example/" + s1);
                    viewHolder.mTvLevel.addView(imageView);
                }
            }


            // Null content sets empty text so a recycled row does not keep the previous post's
            // text.
            if (bean.getContent() != null) {
                viewHolder.etvDynamicText.setText(bean.getContent());
            } else {
                viewHolder.etvDynamicText.setText("");
            }

            // Thumbnail paths feed the nine-grid and liker nicknames feed the star line; both
            // loops need non-null image and like lists, and empty lists give an empty grid and
            // star line.
            List<String> list = new ArrayList<>();
            List<String> likeList = new ArrayList<>();
            for (int i = 0; i < bean.getImg_list().size(); i++) {
                list.add(bean.getImg_list().get(i).getThump_page_size());
            }
            for (int i = 0; i < bean.getLike_list().size(); i++) {
                likeList.add(bean.getLike_list().get(i).getNick_name());
            }

            viewHolder.nglDynamicImg.bindData(list);

            viewHolder.mStarLayout.setStarUser(likeList);
            viewHolder.mTvTime.setText(bean.getAdd_time());


            // The star is shown selected when the current user's nickname is among the likers, so
            // the match is by nickname, not by user id.
            if (likeList.contains(ProfileSpUtils.getInstance().getUserProfie().getNick_name())) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_star_select);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // the intrinsic size first; with no bounds set nothing would be drawn.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.mTvStar.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_star_normal);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.mTvStar.setCompoundDrawables(drawable, null, null, null);
            }


            // Counts show blank instead of 0: no likes gives "", three likes gives "3"; the
            // comment count below follows the same rule.
            if (bean.getLike_list() == null || bean.getLike_list().size() == 0) {
                viewHolder.mTvStar.setText("");
            } else {
                viewHolder.mTvStar.setText(String.valueOf(bean.getLike_list().size()));
            }

            if (bean.getComment_list() == null || bean.getComment_list().size() == 0) {
                viewHolder.mTvComment.setText("");
            } else {
                viewHolder.mTvComment.setText(String.valueOf(bean.getComment_list().size()));
            }

            // Delete is visible only on the poster's own rows; equals is called on the profile
            // uid, so that uid must be non-null.
            if (ProfileSpUtils.getInstance().getUserProfie().getUid().equals(bean.getUser_id())){
                viewHolder.mTvDelete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mTvDelete.setVisibility(View.GONE);
            }

            viewHolder.mCommentListView.setList(mList.get(position).getComment_list());

            // These handlers capture the bind-time position, not getLayoutPosition, so after a row
            // is inserted or removed without rebinding a tap reports the old index. The three
            // listeners are called without null checks, so each must be set before the user can
            // tap.
            viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDeleteListener.onDeleteListener(mList.get(position).getId(), position);
                }
            });

            viewHolder.mTvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLikeListener.onLikeListener(position, mList.get(position).getId());
                }
            });

            viewHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A top-level comment passes no reply name and "0" as the target id; a reply
                    // below passes the tapped commenter's nickname and user id instead.
                    mCommentListener.onCommentListener(position, v, null, "0");
                }
            });

            viewHolder.mCommentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, View v) {//回复评论
                    mCommentListener.onCommentListener(position, v, mList.get(position).getComment_list().get(mposition).getUser_nick_name(),
                            mList.get(position).getComment_list().get(mposition).getUser_id());
                }
            });

            viewHolder.nglDynamicImg.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
                @Override
                public void onChildClick(View view, int position) {
                    // The position used here is the click parameter, which shadows the row
                    // position: it is the tapped image's index, sent as the viewer's start index.
                    Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
                    ArrayList<String> localPhotoInfos = new ArrayList<>();
                    // The viewer gets the full-size origin image of every picture, while the grid
                    // showed thumbnails.
                    for (int i = 0; i < bean.getImg_list().size(); i++) {
                        localPhotoInfos.add("http://life.example/" + bean.getImg_list().get(i).getOrigin_img());
                    }
                    intent.putStringArrayListExtra("images", localPhotoInfos);
                    intent.putExtra("index", position);
                    intent.putExtra("netword", true);
                    intent.putExtra("delete_btn", false);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.rivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
                    ArrayList<String> localPhotoInfos = new ArrayList<>();
                    // An avatar tap opens the viewer with a single image, the bean's origin image,
                    // and sends no index extra.
                    localPhotoInfos.add("http://life.example/" + bean.getOrigin_img());
                    intent.putStringArrayListExtra("images", localPhotoInfos);
                    intent.putExtra("netword", true);
                    intent.putExtra("delete_btn", false);
                    mContext.startActivity(intent);
                }
            });

            viewHolder.mCommentListView.setOnDetailListener(new CommentListView.OnDetailClickListener() {
                @Override
                public void onClick() {
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    // The cast needs FriendCircleBean to implement Serializable; otherwise a
                    // ClassCastException is thrown when the detail is opened.
                    intent.putExtra("FriendCircle", (Serializable) mList.get(position));
                    mContext.startActivity(intent);
                }
            });
        }
    }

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

        /**
         * Views are looked up once per holder, so each bind only sets data and listeners on them.
         */
        DynamicViewHolder(View itemView) {
            super(itemView);

            mSpace = (Space) itemView.findViewById(R.id.space);

            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            mTvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mTVGroup = (TextView) itemView.findViewById(R.id.tv_group);
            mTvLevel = (LinearLayout) itemView.findViewById(R.id.tv_vip_level);
            mStarLayout = (StarLayout) itemView.findViewById(R.id.starLayout);
            etvDynamicText = (ExtendTextView) itemView.findViewById(R.id.etv_dynamic_text);
            nglDynamicImg = (NineGridLayout) itemView.findViewById(R.id.ngl_dynamic_img);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);

            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
            mTvStar = (TextView) itemView.findViewById(R.id.tv_star);
            mCommentListView = (CommentListView) itemView.findViewById(R.id.comment_list_view);

            setItemClick(itemView, DynamicViewHolder.this);
        }
    }

    /**
     * Holds the empty head view; binding returns before touching it.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder{

        HeadViewHolder(View itemview) {
            super(itemview);
        }
    }

    public void setLikeListener(OnFriendCircleListener.onLikeListener likeListener) {
        mLikeListener = likeListener;
    }
    public void setCommentListener(OnFriendCircleListener.onCommentListener commentListener) {
        mCommentListener = commentListener;
    }

    public void setOnDeleteListener(OnFriendCircleListener.onDeleteListener onDeleteListener){
        mOnDeleteListener = onDeleteListener;
    }
}

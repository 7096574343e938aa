/*
 * Shows one friend-circle post as a head row followed by its comments, reusing the footer logic of
 * BaseRecyclerViewAdapter. Position 0 renders the post held in mBean: text, image grid, avatar,
 * VIP level icons, time, group and like count. Every later position renders the element of mList
 * at that same position as a comment row. Taps go to the like and comment listeners the host
 * installs through the setters, and tapping a grid image opens ImageViewerAndDeleteActivity with
 * full-size image addresses. The row count and footer come from the base class, so they follow the
 * size of the comment list, not the post.
 */
package com.pritedor.lifetree.main.discover.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.channels_of_cooperation.video_utils.Utils;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;
import com.pritedor.lifetree.main.discover.circle.view.activity.ImageViewerAndDeleteActivity;
import com.pritedor.lifetree.main.discover.circle.view.activity.OnFriendCircleListener;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.pritedor.lifetree.widget.ExtendTextView;
import com.pritedor.lifetree.widget.NineGridLayout;
import com.alrarix.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailAdapter extends BaseRecyclerViewAdapter<FriendCircleBean.CommentListBean> {
    /**
     * Both values differ from the base class's ITEM_TYPE_LOAD_MORE (-1), so the base
     * onCreateViewHolder still routes the footer to its own holder.
     */
    private static final int ITEM_TYPE_HEAD = 1;
    private static final int ITEM_TYPE_COMMENT = 2;

    private FriendCircleBean mBean;
    private OnFriendCircleListener.onCommentListener mCommentListener;
    private OnFriendCircleListener.onLikeListener mLikeListener;
    private OnFriendCircleListener.onDeleteListener mOnDeleteListener;

    public DynamicDetailAdapter(Context context, FriendCircleBean circleBean, List<FriendCircleBean.CommentListBean> list) {
        super(context, list);
        mBean = circleBean;

    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so position size is always the footer; otherwise position
        // 0 is the head and the rest are comments. Example with 12 comments and limit 10: 0 is the
        // head, 1 to 11 are comments and 12 is the footer.
        return position == mList.size() ? ITEM_TYPE_LOAD_MORE : position == 0 ? ITEM_TYPE_HEAD : ITEM_TYPE_COMMENT;
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder viewHolder, final int position) {
        if (position == 0) {
            //head
            final DynamicViewHolder holder = (DynamicViewHolder) viewHolder;
            holder.etvDynamicText.setText(mBean.getContent());

            List<String> images = new ArrayList<>();
            // Builds the grid from the thumbnail field of each image entry, whereas the viewer
            // opened below uses the origin field.
            for (int i = 0; i < mBean.getImg_list().size(); i++) {
                images.add(mBean.getImg_list().get(i).getThump_page_size());
            }
            holder.nglDynamicImage.bindData(images);

            // Relative paths from the bean are joined to a fixed host prefix to form each image
            // address, here and for every image below.
            ImageLoader.loadToUrl(mContext, holder.rivAvatar, "http://lifetree.example/" + mBean.getUser_list_size());
            holder.tvNickname.setText(mBean.getNick_name());
            if (mBean.getVip_level_img() != null && mBean.getVip_level_img().size() > 0) {
                //会员等级
                holder.tvLevel.removeAllViews();
                // The 18dp icon size is converted to pixels for this device, while the 10 side
                // margins are raw pixels.
                float dpWdth = 18.0F;
                int pxWidth = Utils.dp2px(mContext, dpWdth);
                // A single LayoutParams object is shared by every level icon added in the loop
                // below.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pxWidth, pxWidth);
                layoutParams.setMargins(10, 0, 10, 0);
                for (int i = 0; i < mBean.getVip_level_img().size(); i++) {
                    String imgUrl = mBean.getVip_level_img().get(i);
                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.loadToUrl(mContext, imageView, "http://lifetree.example/" + imgUrl);
                    holder.tvLevel.addView(imageView);
                }
            }
            holder.tvTime.setText(mBean.getAdd_time());
            holder.tvGroup.setText(mBean.getClass_name());
            // An empty like list shows no number at all rather than 0.
            if (mBean.getLike_list().size() != 0) {
                holder.tvStar.setText(String.valueOf(mBean.getLike_list().size()));
            } else {
                holder.tvStar.setText("");
            }
            // Builds a like entry for the signed-in user from the stored profile; contains below
            // relies on LikeListBean's equals to decide whether this user already liked the post.
            FriendCircleBean.LikeListBean newLikeListBean = new FriendCircleBean.LikeListBean(
                    ProfileSpUtils.getInstance().getUserProfie().getUid(),
                    ProfileSpUtils.getInstance().getUserProfie().getNick_name());
            if (mBean.getLike_list().contains(newLikeListBean)) {
                Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.ic_star_select);
                // Setting bounds to the intrinsic size is required because setCompoundDrawables,
                // unlike its WithIntrinsicBounds variant, draws nothing without bounds; the icon
                // goes in the left slot.
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                holder.tvStar.setCompoundDrawables(drawableTop, null, null, null);
            } else {
                Drawable drawableTop = mContext.getResources().getDrawable(R.mipmap.ic_star_normal);
                drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                holder.tvStar.setCompoundDrawables(drawableTop, null, null, null);
            }


            holder.tvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends 0 together with the post id; setLikeListener must have been called
                    // before the star can be tapped.
                    mLikeListener.onLikeListener(0, mBean.getId());
                }
            });

            holder.nglDynamicImage.setOnItemClickListener(new NineGridLayout.OnItemClickListener() {
                @Override
                public void onChildClick(View v, final int position) {
                    Intent intent = new Intent(mContext, ImageViewerAndDeleteActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < mBean.getImg_list().size(); i++) {
                        // The viewer receives full-size originals, joined to the same host prefix
                        // as the thumbnails.
                        list.add("http://lifetree.example/" + mBean.getImg_list().get(i).getOrigin_img());
                    }
                    intent.putStringArrayListExtra("images", list);
                    intent.putExtra("index", position);
                    intent.putExtra("netword", true);
                    intent.putExtra("delete_btn", false);
                    mContext.startActivity(intent);
                }
            });
        } else {
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            // Comment rows read mList at the adapter position itself, so list element 0 sits under
            // the head row and is not drawn as a comment.
            FriendCircleBean.CommentListBean commentListBean = mList.get(position);
            ImageLoader.loadToUrl(mContext, holder.rivAvatar, "http://lifetree.example/" + commentListBean.getUser_list_size());
            // A reply_id other than the string "0" marks the comment as a reply to another user.
            if (!"0".equals(commentListBean.getReply_id())) {
                //是回复某同学
                String replayName = commentListBean.getReply_nick_name();
                String replayText = commentListBean.getContent();
                SpannableString spannableString = new SpannableString("回复" + replayName + replayText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorFriendCircleNickname));
                // The span colors only the replied-to name, starting at index 2 just after the
                // two-character reply prefix. For a 4-character name it covers indices 2 to 5. The
                // content follows the name directly, with no separator.
                spannableString.setSpan(colorSpan, 2, commentListBean.getReply_nick_name().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.tvComment.setText(spannableString);
            } else {
                holder.tvComment.setText(commentListBean.getContent());
            }
            holder.tvNickname.setText(commentListBean.getUser_nick_name());
            // Here add_time is formatted through DateUtils, while the head row shows the post's
            // add_time exactly as given.
            holder.tvTime.setText(DateUtils.getTimeStrByLong(commentListBean.getAdd_time()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound, not the holder's current
                    // position; setCommentListener must have been called before a tap.
                    mCommentListener.onCommentListener(0, v, mList.get(position).getUser_nick_name(),
                            mList.get(position).getUser_id());
                }
            });
        }
    }


    public void setLikeListener(OnFriendCircleListener.onLikeListener listener) {
        this.mLikeListener = listener;
    }

    public void setCommentListener(OnFriendCircleListener.onCommentListener commentListener) {
        mCommentListener = commentListener;
    }

    public void setOnDeleteListener(OnFriendCircleListener.onDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ITEM_TYPE_HEAD gets a comment holder; the footer never reaches
        // this method because the base class handles it first.
        if (viewType == ITEM_TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_dynamic_detail, viewGroup, false);
            holder = new DynamicViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_dynamic_comment, viewGroup, false);
            holder = new CommentViewHolder(view);
        }
        return holder;
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvNickname;
        TextView tvTime;
        TextView tvComment;

        CommentViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment_text);
        }
    }

    private class DynamicViewHolder extends RecyclerView.ViewHolder {
        RoundImageView rivAvatar;
        TextView tvNickname;
        /**
         * tvLevel is a LinearLayout that holds the VIP level icons, not a text view.
         */
        LinearLayout tvLevel;
        TextView tvTime;
        TextView tvGroup;
        TextView tvStar;
        ExtendTextView etvDynamicText;
        NineGridLayout nglDynamicImage;

        DynamicViewHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvLevel = (LinearLayout) itemView.findViewById(R.id.tv_vip_level);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvGroup = (TextView) itemView.findViewById(R.id.tv_group);
            tvStar = (TextView) itemView.findViewById(R.id.tv_star);
            etvDynamicText = (ExtendTextView) itemView.findViewById(R.id.etv_dynamic_text);
            nglDynamicImage = (NineGridLayout) itemView.findViewById(R.id.ngl_dynamic_img);
        }
    }

}

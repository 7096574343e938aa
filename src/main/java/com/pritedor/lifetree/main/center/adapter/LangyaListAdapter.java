/*
 * Renders a ranked user list in which positions 0 to 2 use a podium layout with a medal image and
 * every later position uses a plain layout with its rank number. getCustomItemViewType picks the
 * type from the position, and createViewHolder and getItemLayout both map that type to the
 * matching holder and layout, so the three must stay in step. Both holders load the avatar from a
 * fixed media prefix plus the entity's image path, show the nickname, and show one count value.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.LangyaListEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.CircleImageView;

import java.util.List;

public class LangyaListAdapter extends BaseRecycleAdapter<LangyaListEntity, BaseViewHolder<LangyaListEntity>> {

    /**
     * View type for the first three positions, 0, 1 and 2.
     */
    private static final int BEFORE_THIRD = 1;
    /**
     * View type for every position from 3 onward.
     */
    private static final int END_THIRD = 2;

    public LangyaListAdapter(Context context, List<LangyaListEntity> langyaListEntities, boolean canLoadMore) {
        super(context, langyaListEntities, canLoadMore);
    }

    @Override
    protected BaseViewHolder<LangyaListEntity> createViewHolder(View view, int viewType) {
        return viewType == BEFORE_THIRD ? new RankingHolder(view) : new LangyaHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return viewType == BEFORE_THIRD ? R.layout.item_langya_list_ranking : R.layout.item_langya_list;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Position 2 is still BEFORE_THIRD, so the fourth row, position 3, is the first to get the
        // plain layout.
        return position <= 2 ? BEFORE_THIRD : END_THIRD;
    }

    class RankingHolder extends BaseViewHolder<LangyaListEntity> {
        ImageView imgRanking;
        CircleImageView imgHead;
        TextView tvName;
        TextView tvCount;

        RankingHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imgRanking = itemView.findViewById(R.id.img_ranking);
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }

        @Override
        protected void bindView(LangyaListEntity entity, int position) {
            // Only positions 0, 1 and 2 reach this holder, so the else branch means position 2 and
            // the third medal.
            if (position == 0) {
                imgRanking.setImageResource(R.mipmap.list_icon_first);
            } else if (position == 1) {
                imgRanking.setImageResource(R.mipmap.list_icon_second);
            } else {
                imgRanking.setImageResource(R.mipmap.list_icon_third);
            }
            // The image path is prefixed with the media host, the same as the numbered rows.
            ImageLoader.loadToUrl(mContext, imgHead, "http://media.example/" + entity.getImg());
            tvName.setText(entity.getNick_name());
            // All four checks run in turn and each non-null value overwrites the text, so when
            // several are set the last wins: sums over recommendnum over integral over money. An
            // entity with money "10" and sums "3" shows "3".
            if (entity.getMoney() != null) {
                tvCount.setText(entity.getMoney());
            }
            if (entity.getIntegral() != null) {
                tvCount.setText(entity.getIntegral());
            }
            if (entity.getRecommendnum() != null) {
                tvCount.setText(entity.getRecommendnum());
            }
            if (entity.getSums() != null) {
                tvCount.setText(entity.getSums());
            }
        }
    }


    class LangyaHolder extends BaseViewHolder<LangyaListEntity> {
        TextView tvRanking;
        CircleImageView imgHead;
        TextView tvName;
        TextView tvCount;

        LangyaHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvRanking = itemView.findViewById(R.id.tv_ranking);
            imgHead = itemView.findViewById(R.id.img_head);
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }

        @Override
        protected void bindView(LangyaListEntity entity, int position) {
            // Rank numbers are one-based, so position 3 shows "4".
            tvRanking.setText(String.valueOf(position + 1));
            ImageLoader.loadToUrl(mContext, imgHead, "http://media.example/" + entity.getImg());
            tvName.setText(entity.getNick_name());
            // Same precedence as the podium rows: the last non-null of money, integral,
            // recommendnum and sums is what stays shown.
            if (entity.getMoney() != null) {
                tvCount.setText(entity.getMoney());
            }
            if (entity.getIntegral() != null) {
                tvCount.setText(entity.getIntegral());
            }
            if (entity.getRecommendnum() != null) {
                tvCount.setText(entity.getRecommendnum());
            }
            if (entity.getSums() != null) {
                tvCount.setText(entity.getSums());
            }
        }
    }
}

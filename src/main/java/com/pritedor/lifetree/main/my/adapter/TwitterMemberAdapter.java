/*
 * Shows member rows made of an avatar and a nickname, taken from TwitterMemberEntity. Views are
 * found once in initView. bindView then loads each avatar image through ImageLoader into the
 * RoundImageView and sets the nickname text.
 */
package com.pritedor.lifetree.main.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.my.entity.TwitterMemberEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.RoundImageView;

import java.util.List;

/**
 *推特会员
 */

public class TwitterMemberAdapter extends BaseRecycleAdapter<TwitterMemberEntity,TwitterMemberAdapter.ViewHolder> {


    public TwitterMemberAdapter(Context context, List<TwitterMemberEntity> list, boolean hasMore) {
        super(context, list, hasMore);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rcv_twitter_member;
    }

    class ViewHolder extends BaseViewHolder<TwitterMemberEntity>{


        private TextView mTvnickname;
        private RoundImageView mRivavatar;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            mTvnickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            mRivavatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
        }

        @Override
        protected void bindView(TwitterMemberEntity data, int position) {
            // The entity holds only an image path, which is appended to a fixed base address to
            // form the full URL. A null path is concatenated as the text "null".
            ImageLoader.loadToUrl(mContext, mRivavatar, "http://images.example/" + data.getImg());
            mTvnickname.setText(data.getNick_name());
        }
    }
}

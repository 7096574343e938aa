/*
 * Shows live sessions in one list and gives each row a coloured badge saying whether it is live, a
 * replay, a preview or waiting to air. getCustomItemViewType maps the session's status string to
 * one of four view types, createViewHolder turns that type into a holder, and every type shares
 * the item_rcv_project layout. PlayBackViewHolder finds the views, sets the replay badge and binds
 * title, category, time, cover and voice marker; the other three holders extend it and only
 * restyle the badge after calling its initView.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.utils.DateUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProjectAdapter extends BaseRecycleAdapter<LiveBean, BaseViewHolder<LiveBean>> {



    /**
     * View types; createViewHolder maps each one to its own holder class.
     */
    private static final int ITEM_TYPE_NOTICE = 0;
    private static final int ITEM_TYPE_PLAYBACK = 1;
    private static final int ITEM_TYPE_LIVE = 2;
    private static final int ITEM_TYPE_LAUNCHED = 3;

    /**
     * Status values read from LiveBean; several of them map to the same view type in
     * getCustomItemViewType.
     */
    private static final String STATUS_NORMAL = "1";
    private static final String STATUS_PLAYING = "2";
    private static final String STATUS_END = "3";
    private static final String STATUS_PREVUE = "4";
    private static final String STATUS_LAUNCHED = "5";
    private static final String STATUS_PLAYBACK = "6";

    public ProjectAdapter(Context context, List<LiveBean> EList, boolean canLoadMore) {
        super(context, EList, canLoadMore);
    }

    @Override
    protected BaseViewHolder<LiveBean> createViewHolder(View view, int viewType) {
        // Only the four ITEM_TYPE values get a holder; any other type leaves this null.
        BaseViewHolder<LiveBean> viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_NOTICE:
                viewHolder = new TrailerViewHolder(view);
                break;
            case ITEM_TYPE_PLAYBACK:
                viewHolder = new PlayBackViewHolder(view);
                break;
            case ITEM_TYPE_LIVE:
                viewHolder = new LiveViewHolder(view);
                break;
            case ITEM_TYPE_LAUNCHED:
                viewHolder = new LaunchedViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // A status that matches none of the cases keeps this default, so it is shown as live.
        int viewType = ITEM_TYPE_LIVE;
        String status = mEList.get(position).getStatus();
        switch (status) {
            // Statuses 1 and 2 both show as live, 3 and 6 both as replay, 4 as preview and 5 as
            // waiting.
            case STATUS_NORMAL:
                viewType = ITEM_TYPE_LIVE;
                break;
            case STATUS_PLAYING:
                viewType = ITEM_TYPE_LIVE;
                break;
            case STATUS_END:
                viewType = ITEM_TYPE_PLAYBACK;
                break;
            case STATUS_PREVUE:
                viewType = ITEM_TYPE_NOTICE;
                break;
            case STATUS_LAUNCHED:
                viewType = ITEM_TYPE_LAUNCHED;
                break;
            case STATUS_PLAYBACK:
                viewType = ITEM_TYPE_PLAYBACK;
                break;
        }
        return viewType;
    }

    @Override
    protected int getItemLayout(int viewType) {
        // All types share one layout, so the holders tell them apart only by the badge set up in
        // initView.
        return R.layout.item_rcv_project;
    }

    private class PlayBackViewHolder extends BaseViewHolder<LiveBean> {
        TextView tvtime;
        TextView tvtitle;
        TextView tvtype;
        ImageView ivicon;
        private TextView mTvState;
        private ImageView ivCover;
        private ImageView ivVoiceLive;

        PlayBackViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            tvtype = itemView.findViewById(R.id.tv_type);
            tvtime = itemView.findViewById(R.id.tv_time);
            tvtitle = itemView.findViewById(R.id.tv_title);
            ivicon = itemView.findViewById(R.id.iv_icon);

            ivVoiceLive = itemView.findViewById(R.id.iv_voice_live);

            ivCover = itemView.findViewById(R.id.iv_cover);
            mTvState = itemView.findViewById(R.id.tv_state);

            // Badge styling is done in initView rather than bindView, because a holder only ever
            // serves its own view type.
            tvtype.setCompoundDrawablePadding(4);
            tvtype.setText("回放");
            tvtype.setBackgroundResource(R.drawable.drawable_shape_red);
            tvtype.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.list_icon_playback,0,0,0);
            tvtype.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        }

        @Override
        protected void bindView(LiveBean entity, int position) {
            // The voice marker shows only when live_type is "2" and is hidden otherwise, so a
            // reused row does not keep it from an earlier session.
            ivVoiceLive.setVisibility("2".equals(entity.getLive_type()) ? View.VISIBLE : View.GONE);

            tvtitle.setText(entity.getTitle());
            mTvState.setText(entity.getClassfiy_name());

            // Preview (4) and waiting (5) sessions show their scheduled start time; every other
            // status shows the time the session was added.
            if (!entity.getStatus().equals("4")&&!entity.getStatus().equals("5")) {
                tvtime.setText(DateUtils.getStringYMDHM(entity.getAdd_time()));
            } else {
                tvtime.setText(DateUtils.getStringYMDHM(entity.getStart_live_time()));
            }

            // The cover URL is the fixed media prefix plus the thumb path; a grey colour fills the
            // view while loading and when loading fails.
            Glide.with(mContext)
                    .load("http://media.example/" + entity.getThumb())
                    .placeholder(R.color.bg_gray)
                    .error(R.color.bg_gray)
                    .into(ivCover);
        }
    }

    private class LiveViewHolder extends PlayBackViewHolder {

        LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Calling super first finds the views and applies the replay badge, which the lines
            // below then overwrite with the green live style.
            super.initView(itemView);
            tvtype.setText("直播");
            tvtype.setBackgroundResource(R.drawable.drawable_shape_green);
            tvtype.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_live,0,0,0);
            tvtype.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        }
    }

    private class TrailerViewHolder extends PlayBackViewHolder {

        TrailerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The replay badge from super is replaced here with the blue preview style and trailer
            // icon.
            super.initView(itemView);
            tvtype.setText("预告");
            tvtype.setBackgroundResource(R.drawable.drawable_shape_blue);
            tvtype.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_live_trailer,0,0,0);
            tvtype.setTextColor(ContextCompat.getColor(mContext, R.color.colorFriendCircleNickname));
        }
    }

    private class LaunchedViewHolder extends PlayBackViewHolder {

        LaunchedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The replay badge from super is replaced here with the yellow waiting style and clock
            // icon.
            super.initView(itemView);
            tvtype.setText("待播");
            tvtype.setBackgroundResource(R.drawable.drawable_shape_yellow);
            tvtype.setTextColor(ContextCompat.getColor(mContext, R.color.color_live_launched));
            tvtype.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_time1,0,0,0);
        }
    }
}

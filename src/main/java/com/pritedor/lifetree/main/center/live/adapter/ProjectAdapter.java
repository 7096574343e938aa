/*
 * Binds live-session entries to cards in a RecyclerView built on a shared base adapter, which
 * supplies the list, the context and the item-click hookup. onCreateViewHolderNormalItem inflates
 * a card and caches its views in ProjectViewHolder. onBindViewHolderNormalItem then fills that
 * card from the LiveBean at the position. Two numeric string fields drive the look: the live type
 * toggles a voice icon, and the status picks the badge text, color, background and left icon.
 * getLeftDrawable prepares that icon so the badge can draw it.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.utils.DateUtils;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;

import java.util.List;

public class ProjectAdapter extends BaseRecyclerViewAdapter<LiveBean> {
    private static final String TAG = "ProjectAdapter";
    /**
     * Shared codes used in both switches below, for the live type as well as for the status. There
     * is no constant for 5; status 6 means playback.
     */
    private static final int LIVE_STATE_NORMAL = 1;
    private static final int LIVE_STATE_LIVEING = 2;
    private static final int LIVE_STATE_END = 3;
    private static final int LIVE_STATE_ADVANCE = 4;

    private static final int LIVE_STATE_PLAYBACK = 6;

    public ProjectAdapter(Context context, List<LiveBean> list) {
        super(context, list);

    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        LiveBean liveBean = mList.get(position);
        ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
        // live_type;  //直播间类型 1文字 2语音 3直播
        switch (Integer.parseInt(liveBean.getLive_type())) {
            case LIVE_STATE_NORMAL:
            case LIVE_STATE_END:
                viewHolder.ivVoiceLive.setVisibility(View.INVISIBLE);
                break;
            case LIVE_STATE_LIVEING:
                viewHolder.ivVoiceLive.setVisibility(View.VISIBLE);
                break;
        }
        Drawable drawable = null;
        // Status 1 and 2 render the green live badge, 3 and 6 the red playback badge, and 4 the
        // blue trailer badge. An unmatched status such as 5 leaves drawable null, which clears the
        // left icon while the badge text and colors stay as they were.
        switch (Integer.parseInt(liveBean.getStatus())) {
            case LIVE_STATE_NORMAL:
            case LIVE_STATE_LIVEING:
                //直播中
                viewHolder.tvType.setText(R.string.text_live);
                viewHolder.tvType.setTextColor(ResourceUtils.getColor(R.color.colorGreen));
                viewHolder.tvType.setBackgroundResource(R.drawable.drawable_live_item_state_green);
                drawable = getLeftDrawable(R.mipmap.ic_live_live);
                break;
            case LIVE_STATE_END:
            case LIVE_STATE_PLAYBACK:
                //结束  回放
                viewHolder.tvType.setText(R.string.text_playback);
                viewHolder.tvType.setTextColor(ResourceUtils.getColor(R.color.colorRed));
                viewHolder.tvType.setBackgroundResource(R.drawable.drawable_live_item_state_red);
                drawable = getLeftDrawable(R.mipmap.ic_live_playback);
                break;
            case LIVE_STATE_ADVANCE:
                // 预告
                viewHolder.tvType.setText(R.string.text_trailer);
                viewHolder.tvType.setTextColor(ResourceUtils.getColor(R.color.colorBlue));
                viewHolder.tvType.setBackgroundResource(R.drawable.drawable_live_item_state_blue);
                drawable = getLeftDrawable(R.mipmap.ic_live_trailer);
                break;
        }
        // setCompoundDrawables draws each drawable within its own bounds, which is why
        // getLeftDrawable sets those bounds first.
        viewHolder.tvType.setCompoundDrawables(drawable, null, null, null);

        viewHolder.tvTitle.setText(liveBean.getTitle());
        // Start time is formatted by DateUtils as year, month, day, hour and minute.
        viewHolder.tvTime.setText(DateUtils.getStringYMDHM(liveBean.getStart_live_time()));

        viewHolder.mTvState.setText(liveBean.getClassfiy_name());
        // The thumbnail path is relative, so it is prefixed with the media host before loading;
        // the same full URL is logged.
        ImageLoader.loadLiveCover(mContext,viewHolder.ivCover,"http://media.example/"+liveBean.getThumb());
        Log.d(TAG, "cover: http://media.example/"+liveBean.getThumb());
    }

    /**
     * Loads a drawable resource and gives it bounds equal to its intrinsic size. Without bounds,
     * setCompoundDrawables would show the icon at zero size.
     */
    private Drawable getLeftDrawable(int ids) {
        Drawable drawable = mContext.getResources().getDrawable(ids);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rcv_project, parent, false);
        return new ProjectViewHolder(view);
    }

    private class ProjectViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flBg;
        ImageView ivVoiceLive;
        TextView tvTitle;
        TextView tvTime;
        TextView tvType;
        ImageView ivCover;
        TextView mTvState;

        ProjectViewHolder(View itemView) {
            super(itemView);
            flBg = (FrameLayout) itemView.findViewById(R.id.frame_bg);
            ivVoiceLive = (ImageView) itemView.findViewById(R.id.iv_voice_live);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            // Passes the card view and this holder to the base adapter's setItemClick, so taps on
            // the card reach its click handling.
            setItemClick(itemView, this);
        }
    }
}

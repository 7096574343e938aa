/*
 * Lists small coaching sessions. Each row shows a head image, a title, start-time text, an
 * applied/maximum count and a sign-up button whose label and background follow the entity's
 * ownership, join state and free places. Button taps go to the OnSignListener together with the
 * count and button views, so the listener can update them after it acts. The listener must be set
 * before any tap, because the handler calls it with no null test.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.small_coach.OnSignListener;
import com.pritedor.lifetree.main.center.entity.SmallEntity;
import com.pritedor.lifetree.utils.ImageLoader;

import java.util.List;

public class SmallCoachAdapter extends BaseRecycleAdapter<SmallEntity, BaseViewHolder<SmallEntity>> {
    private OnSignListener listener;

    public SmallCoachAdapter(Context context, List<SmallEntity> smallEntities, boolean canLoadMore) {
        super(context, smallEntities, canLoadMore);
    }

    @Override
    protected int getCustomItemViewType(int postion) {
        // There is only one view type, so every row uses item_small_coach and ViewHolder.
        return 0;
    }

    @Override
    protected BaseViewHolder<SmallEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_small_coach;
    }

    public void setOnSignListener(OnSignListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends BaseViewHolder<SmallEntity> {
        private ImageView imgHead;
        private TextView tvUserName, tvTime, tvCount, tvSign;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvSign = (TextView) itemView.findViewById(R.id.tv_sign);
        }

        @Override
        protected void bindView(SmallEntity entity, int position) {

            ImageLoader.loadToUrl(mContext, imgHead, "http://life.example/" + entity.getThumb());

            tvUserName.setText(entity.getTitle());
            // An empty start time means the session has begun, and a fixed label is shown.
            // Otherwise the time gets a suffix and the time part is colored green.
            if ("".equals(entity.getStart_live_time())){
                tvTime.setText("已经开始");
            }else {
                SpannableString span1 = new SpannableString(entity.getStart_live_time() + "后开始");
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorGreen));
                // The green span runs from 0 up to the first "后", which covers exactly the time
                // text when the time itself has no such character. For example, "05:30" gives
                // "05:30后开始" and a span over 0..5.
                int index = (entity.getStart_live_time() + "后开始").indexOf("后");
                span1.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTime.setText(span1);
            }

            // Both counts are shown as stored, joined by a slash and followed by a people suffix.
            tvCount.setText(entity.getApply_count() + "/" + entity.getApply_max_count() + "人");
            // The handler is attached in every state, including full or joined. The listener
            // receives the entity, so it can tell those states apart.
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(entity, tvSign, tvCount, position);
                }
            });
            // The owner always sees the start label. Otherwise the green sign-up label appears
            // only when is_join is 0 and places remain. For example, count "5" of max "5" with
            // is_join 0 shows gray and full, while is_join 1 shows gray and joined. Both counts
            // must parse as integers, or parseInt throws.
            boolean is_self = entity.isIs_self();
            if (is_self){
                tvSign.setText("开始");
                tvSign.setBackgroundResource(R.drawable.selector_btn_green_bg);
            }else {
                if (entity.getIs_join()==0 && Integer.parseInt(entity.getApply_max_count())>Integer.parseInt(entity.getApply_count())){
                    tvSign.setText("报名");
                    tvSign.setBackgroundResource(R.drawable.selector_btn_green_bg);
                }else {
                    tvSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
                    if (1 == entity.getIs_join())
                        tvSign.setText("已报名");
                    else
                        tvSign.setText("满员");
                }

            }

        }
    }
}

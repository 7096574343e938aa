/*
 * Lists association activities, each with a live countdown to its start, a sign-up button and an
 * optional delete button; both clicks go to an OnAssociationListener set from outside. Each holder
 * captures the layout's default text and sign-button styling when it is created. bindView then
 * restores or overrides those on every bind, because holders are recycled between rows. The
 * countdown end callback changes the row, so bindView also undoes those changes before starting a
 * new countdown.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.activity.center.association.OnAssociationListener;
import com.pritedor.lifetree.main.center.entity.AssociationEntity;

import java.util.List;

public class AssociationAdapter extends BaseRecycleAdapter<AssociationEntity, BaseViewHolder<AssociationEntity>> {
    private OnAssociationListener listener;
    /**
     * Fixed at construction; every holder reads it once in initView to show or hide its delete
     * button.
     */
    private boolean mIsCanDelete;

    public AssociationAdapter(Context context, List<AssociationEntity> associationEntities, boolean canLoadMore, boolean isCanDelete) {
        super(context, associationEntities, canLoadMore);
        mIsCanDelete = isCanDelete;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 0;
    }

    @Override
    protected BaseViewHolder<AssociationEntity> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_association;
    }

    /**
     * Must be set before any sign-up or delete click, because both click handlers call it without
     * a null check.
     */
    public void setOnAssociationListener(OnAssociationListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one activity row and owns the countdown end callback that changes it.
     */
    class ViewHolder extends BaseViewHolder<AssociationEntity>{
        private TextView tvName;
        private TextView tvDelete;
        private TextView tvText;
        private TextView tvDate;
        private TextView tvShare;
        private CountdownView tvBeginDate;
        private TextView tvSign;
        private TextView tvAddress;
        private CharSequence mDefaultText;
        private Drawable mSignBackground;
        private CharSequence mSignText;
        private ColorStateList mSignColors;

        protected ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void initView(View itemView) {
            tvName = itemView.findViewById(R.id.tv_user_name);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvText = itemView.findViewById(R.id.tv_text);
            // Kept so bindView can restore the layout's text after the countdown end callback has
            // replaced it.
            mDefaultText = tvText.getText();
            if (mIsCanDelete) {
                tvDelete.setVisibility(View.VISIBLE);
            }else {
                tvDelete.setVisibility(View.GONE);
            }
            tvDate = itemView.findViewById(R.id.tv_date);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvBeginDate = itemView.findViewById(R.id.tv_begin_date);
            tvSign = itemView.findViewById(R.id.tv_sign);
            // These are the sign button's layout defaults, restored on rows that belong to the
            // user.
            mSignBackground = tvSign.getBackground();
            mSignText = tvSign.getText();
            mSignColors = tvSign.getTextColors();
            tvAddress = itemView.findViewById(R.id.tv_address);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void bindView(final AssociationEntity entity, final int position) {
            tvName.setText(entity.getTitle());
            tvDate.setText(entity.getAdd_time());
            String startTime = entity.getStart_time();
            Log.e("dsdadasd","startTime: "+ startTime);
            Log.e("dsdadasd","add_time: "+ entity.getAdd_time());

            // start_time is a string of seconds, so "3600" becomes 3,600,000 ms; a non-numeric
            // value throws NumberFormatException.
            Long beginMillis = Long.valueOf(entity.getStart_time()) * 1000;
            // Both resets undo what onEnd may have done to this recycled holder for an earlier
            // row.
            tvBeginDate.setVisibility(View.VISIBLE);
            tvText.setText(mDefaultText);
            // Passes the remaining time in milliseconds, which is the start moment minus now.
            tvBeginDate.start(beginMillis - System.currentTimeMillis()); // 毫秒

            tvBeginDate.setOnCountdownEndListener(onCountdownEndListener);
            SpannableString span = new SpannableString(entity.getStart_time() + "后开始");
            ForegroundColorSpan spanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorGreen));
            int spanEnd = (entity.getStart_time() + "后开始").indexOf("后");
            span.setSpan(spanColor,0, spanEnd,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            Log.e("dsdadasd","bindView: " + beginMillis + span);


            tvAddress.setText(entity.getAddress());
            // The sign-up button is configured for activities that are not the user's own
            // (is_self != 1); on the user's own rows it is reset to the layout default.
            tvSign.setOnClickListener(null);
            if (1 != entity.getIs_self()) {
                // Already applied: the button gets grey styling and no click handler, since the
                // listener was cleared just above.
                if (1 == entity.getIs_apply()) {
                    tvSign.setBackgroundResource(R.drawable.drawable_gray_bt_bg);
                    tvSign.setText("已报名");
                    tvSign.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                } else {
                    tvSign.setBackgroundResource(R.drawable.selector_btn_green_round);
                    tvSign.setText("马上报名");
                    tvSign.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                    tvSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the position captured at bind time and the button view
                            // itself, along with the entity.
                            listener.sign(entity.getId(),position,tvSign,entity);
                        }
                    });
                }
            } else {
                tvSign.setBackgroundDrawable(mSignBackground);
                tvSign.setText(mSignText);
                tvSign.setTextColor(mSignColors);
            }

            // Attached on every row, including rows whose delete button is hidden.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(entity.getId(), position);
                }
            });
        }

        /**
         * One instance per holder, reused across binds; when the time runs out it hides the
         * countdown and shows the ended text, which bindView resets on the next bind.
         */
        CountdownView.OnCountdownEndListener onCountdownEndListener = new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                tvBeginDate.setVisibility(View.GONE);
                tvText.setText("该活动已经结束");
            }
        };

    }


}

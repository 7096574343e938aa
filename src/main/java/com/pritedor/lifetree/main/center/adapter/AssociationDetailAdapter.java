/*
 * Shows one activity's details as a list: a header row at position 0 with the activity's data and
 * a countdown, then one row for each sign-up record. Everything comes from the single entity
 * passed to the constructor. Body position p reads entry p - 1 of the entity's sign-up list. A tap
 * on the phone number in the header goes to an optional listener.
 */
package com.pritedor.lifetree.main.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.entity.AssociationDetailEntity;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.CircleImageView;

import java.text.SimpleDateFormat;

public class AssociationDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int HEAD = 1;
    private final int BODY = 2;
    private AssociationDetailEntity entity;
    private Context context;
    private LayoutInflater inflater;
    private onClickPhoneListener mPhoneListener;

    public AssociationDetailAdapter(AssociationDetailEntity entity, Context context) {
        this.entity = entity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickPhoneListener(onClickPhoneListener onClickPhoneListener) {
        mPhoneListener = onClickPhoneListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than HEAD gets the body layout.
        if (HEAD == viewType) {
            View view = inflater.inflate(R.layout.item_association_detail_head, parent, false);
            holder = new HeadHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_association_detail_body, parent, false);
            holder = new BodyHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder mHolder = (HeadHolder) holder;
            // The entity holds only an image path, which is appended to a fixed base address
            // before loading.
            ImageLoader.loadToUrl(context, mHolder.imgHead, "http://life.app.example/" + entity.getClass_user_img());
            Log.d("log", "http://life.app.example/" + entity.getClass_user_img());
            mHolder.tvUserName.setText(entity.getClass_user());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // add_time is seconds as a string; multiplying by 1000 gives epoch milliseconds for
            // the formatter, so "86400" becomes 86,400,000 ms.
            mHolder.tvDate.setText(format.format(Long.valueOf(Long.valueOf(entity.getAdd_time()) * 1000)));
            mHolder.tvTitle.setText(entity.getClass_name());
            mHolder.tvActivityName.setText(entity.getTitle());
            mHolder.tvActivityContent.setText(entity.getContent());
            mHolder.tvBrowse.setText(entity.getBrowse() + "人浏览");
            // The header shows applynum here and signup_count in tvSignCount below; they are
            // separate fields of the entity.
            mHolder.tvSign.setText(entity.getApplynum() + "人报名");
            // Formats the start as full date, abbreviated weekday and 24-hour time.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
            Long beginMillis = Long.valueOf(entity.getStart_time()) * 1000;
            Log.e("log", entity.getStart_time());
            mHolder.tvTime.setText(format1.format(beginMillis));
            // Remaining milliseconds until the start, recomputed on every bind of the header.
            mHolder.tvCountDown.start(beginMillis - System.currentTimeMillis());
            mHolder.tvLinkman.setText(entity.getClass_user());
            mHolder.tvPhone.setText(entity.getPhone());
            mHolder.tvSignCount.setText(entity.getSignup_count() + "人报名");
            mHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the phone number do nothing.
                    if (mPhoneListener != null) {
                        mPhoneListener.onClickPhone(entity.getPhone());
                    }
                }
            });
        }
        // Separate check rather than else; a holder matches only one of the two types.
        if (holder instanceof BodyHolder) {
            BodyHolder mHolder = (BodyHolder) holder;
            // Shifted by one because position 0 is the header, so position 1 shows the first
            // sign-up.
            mHolder.tvName.setText(entity.getSignup_list().get(position - 1).getRealname());
            mHolder.tvPhone.setText(entity.getSignup_list().get(position - 1).getPhone());
            // Sign-up times show month, day and time only, without the year.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            mHolder.tvTime.setText(format.format(Long.valueOf(Long.valueOf(entity.getSignup_list().get(position - 1).getAdd_time()) * 1000)));
        }
    }

    @Override
    public int getItemCount() {
        // A null entity gives an empty list, a null sign-up list gives only the header, and three
        // sign-ups give 4 rows.
        return entity == null ? 0 : (entity.getSignup_list() == null ? 1 : entity.getSignup_list().size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header; every later position is a sign-up row.
        return position == 0 ? HEAD : BODY;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        private CircleImageView imgHead;
        private TextView tvUserName;
        private TextView tvDate;
        private TextView tvShare;
        private TextView tvTitle;
        private TextView tvActivityName;
        private TextView tvActivityContent;
        private TextView tvBrowse;
        private TextView tvSign;
        private CountdownView tvCountDown;
        private TextView tvTime;
        private TextView tvLinkman;
        private TextView tvPhone;
        private TextView tvSignCount;

        public HeadHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_head);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvActivityName = itemView.findViewById(R.id.tv_activity_name);
            tvActivityContent = itemView.findViewById(R.id.tv_activity_content);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvBrowse = itemView.findViewById(R.id.tv_browse);
            tvSign = itemView.findViewById(R.id.tv_sign);
            tvCountDown = itemView.findViewById(R.id.tv_count_down);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvLinkman = itemView.findViewById(R.id.tv_linkman);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvSignCount = itemView.findViewById(R.id.tv_sign_count);
        }
    }

    class BodyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvTime;

        public BodyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Receives the phone string shown in the header when the user taps it.
     */
    public interface onClickPhoneListener {
        void onClickPhone(String phone);
    }
}

/*
 * Shows community notifications, each with an avatar, a title, a content line, a relative time
 * and, for requests still awaiting an answer, accept and reject buttons. The base adapter creates
 * rows from one layout through getItemLayout and createViewHolder and hands each bean to the
 * holder's bindView. Message types 6 and 7 append the group name, and types 8 and 9 the squad
 * name, to the content in a second color. Types 7 and 9 show an accept/reject choice or an outcome
 * label depending on status. Button taps reach the listener with the record id, the message type
 * and an accept flag.
 */
package com.pritedor.lifetree.main.community.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pritedor.imlibs.utils.TimeUtil;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.adapter.BaseRecycleAdapter;
import com.pritedor.lifetree.main.center.adapter.BaseViewHolder;
import com.pritedor.lifetree.main.community.bean.CommunityMessageBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.utils.ResourceUtils;
import com.alrarix.widget.RoundImageView;

import java.util.List;

public class TreeCommunityAdapter extends BaseRecycleAdapter<CommunityMessageBean.MsgBean, TreeCommunityAdapter.ViewHolder> {

    private OnMessageProcessListener mListener;

    public TreeCommunityAdapter(Context context, List<CommunityMessageBean.MsgBean> futureFriendBeen, boolean
            canLoadMore) {
        super(context, futureFriendBeen, canLoadMore);
    }

    @Override
    protected ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.item_rv_add_friend_message;
    }

    public void setListener(OnMessageProcessListener listener) {
        mListener = listener;
    }

    /**
     * Builds reason followed by tag, coloring the reason dark and the tag yellow; for example,
     * reason "abc" and tag "xy" give the range [0,3) in the dark color and [3,5) in yellow.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    private SpannableStringBuilder getSpan(String reason, String tag) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(reason)
                .append(tag);
        sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorTextBlack333)), 0, reason.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorYellow)), reason.length(), sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public interface OnMessageProcessListener {//msgId是消息记录id，msgType是消息类型，isAccept是是否同意
        void onAccept(String msgId, int msgType, boolean isAccept);
    }

    class ViewHolder extends BaseViewHolder<CommunityMessageBean.MsgBean> {
        private TextView tvTime, tvStatus;
        TextView tvAccept;
        RoundImageView rivAvatar;
        TextView tvNickname;
        TextView tvReason;
        TextView tvReject;

        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initView(View itemView) {
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tvReason = (TextView) itemView.findViewById(R.id.tv_reason);
            tvAccept = (TextView) itemView.findViewById(R.id.tv_accept);
            tvReject = (TextView) itemView.findViewById(R.id.tv_reject);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        protected void bindView(CommunityMessageBean.MsgBean entity, int position) {
            ImageLoader.loadToBitmap(mContext, rivAvatar, entity.getImg());
            // Plain content is set first so message types outside 6 to 9, which the switch skips,
            // still show it; for types 6 to 9 it is replaced by the two-color version.
            tvReason.setText(entity.getContent());
            tvNickname.setText(entity.getTitle());
            switch (entity.getMsg_type()) {
                case 6:
                case 7:
                    tvReason.setText(getSpan(entity.getContent(), entity.getGroup_name()));
                    break;
                case 8:
                case 9:
                    tvReason.setText(getSpan(entity.getContent(), entity.getSquad_name()));
                    break;
            }

            // add_time is parsed as a long; a null or non-numeric value makes parseLong throw and
            // the bind fails.
            tvTime.setText(TimeUtil.getTimeStr(mContext, Long.parseLong(entity.getAdd_time())));

            // Only types 7 and 9 can still be answered: status "2" shows both buttons and hides
            // the label, while any other status hides the buttons and shows the label.
            if (entity.getMsg_type() == 7 || entity.getMsg_type() == 9) {
                //1：已通过，2：未处理，3：已拒绝
                boolean hasHandle = "2".equals(entity.getStatus());
                tvAccept.setVisibility(hasHandle ? View.VISIBLE : View.GONE);
                tvReject.setVisibility(hasHandle ? View.VISIBLE : View.GONE);
                tvStatus.setVisibility(hasHandle ? View.GONE : View.VISIBLE);
                if ("1".equals(entity.getStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已通过");
                } else if ("3".equals(entity.getStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已拒绝");
                }
            } else {
                // Every other type hides the buttons and the label first, so a recycled row that
                // last showed a type 7 or 9 item does not keep them.
                tvAccept.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                tvStatus.setVisibility(View.GONE);
            }
            // Types 6 and 8 have no buttons but still show the outcome label for status 1 or 3;
            // with status 2 or anything else, the label stays hidden by the branch above.
            if (entity.getMsg_type() == 6 || entity.getMsg_type() == 8) {
                if ("1".equals(entity.getStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已通过");
                } else if ("3".equals(entity.getStatus())) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText("已拒绝");
                }
            }
            //同意
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is replaced on every bind, so a tap reports the bean now shown
                    // in the row; mListener is read at click time, so setListener may come after
                    // binding, and taps before that do nothing.
                    if (mListener != null) {
                        mListener.onAccept(entity.getRcd_id(), entity.getMsg_type(), true);
                    }
                }
            });

            //拒绝
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passing false marks a rejection, which goes to the same onAccept
                        // callback that accepts use.
                        mListener.onAccept(entity.getRcd_id(), entity.getMsg_type(), false);
                    }
                }
            });
        }
    }
}

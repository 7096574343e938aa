/*
 * Rebuilds a vertical list of comment rows on each setList call, removing the old rows first. Each
 * of the first five comments becomes a TextView with its nicknames coloured, and tapping a row
 * reports that comment's index in the list. When there are more comments, a coloured row showing
 * the total count calls the detail listener. A null or empty list hides the view.
 */
package com.pritedor.lifetree.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.circle.bean.FriendCircleBean;

import java.util.List;

/**
 * Comments under a post, one "nick: text" row each (a reply shows "nick回复nick2: text"), at most
 * MAX_SHOWN rows, then a link to the whole post when there are more.
 */
public class CommentListView extends LinearLayout {

    /**
     * Comments past this count are covered by the all-comments row; for example, 8 comments show 5
     * rows plus one row carrying the count 8.
     */
    private static final int MAX_SHOWN = 5;
    private OnItemClickListener mItemClickListener;
    private OnDetailClickListener mDetailListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface OnDetailClickListener {
        void onClick();
    }

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnDetailListener(OnDetailClickListener listener) {
        mDetailListener = listener;
    }

    public void setList(List<FriendCircleBean.CommentListBean> list) {
        removeAllViews();
        // A null list counts as empty, so the loop and the count both handle it.
        int size = list == null ? 0 : list.size();
        setVisibility(size == 0 ? GONE : VISIBLE);
        int nickColor = ContextCompat.getColor(getContext(), R.color.colorFriendCircleNickname);
        for (int i = 0; i < Math.min(size, MAX_SHOWN); i++) {
            FriendCircleBean.CommentListBean bean = list.get(i);
            SpannableStringBuilder text = new SpannableStringBuilder();
            appendColored(text, bean.getUser_nick_name(), nickColor);
            // A reply id of null or "0" marks a plain comment; any other value inserts the reply
            // text and the replied-to nickname.
            if (bean.getReply_id() != null && !"0".equals(bean.getReply_id())) {
                text.append(getContext().getString(R.string.text_reply));
                appendColored(text, bean.getReply_nick_name(), nickColor);
            }
            text.append(": ").append(bean.getContent() == null ? "" : bean.getContent());
            // Captured for each row so its click listener reports the row's own index in the full
            // list.
            final int position = i;
            TextView row = newRow(text);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(row);
        }
        if (size > MAX_SHOWN) {
            // The total count is passed as the format argument to the string resource.
            TextView more = newRow(getContext().getString(R.string.text_all_comments, size));
            more.setTextColor(nickColor);
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDetailListener != null) {
                        mDetailListener.onClick();
                    }
                }
            });
            addView(more);
        }
    }

    private static void appendColored(SpannableStringBuilder text, String s, int color) {
        // The colour span covers only the newly appended text, from the old length to the new one;
        // a null string adds an empty span.
        int start = text.length();
        text.append(s == null ? "" : s);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private TextView newRow(CharSequence text) {
        TextView tv = new TextView(getContext());
        // 3dp of padding above and below each row.
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextBlack333));
        tv.setText(text);
        return tv;
    }
}

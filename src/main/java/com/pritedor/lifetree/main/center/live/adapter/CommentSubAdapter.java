/*
 * Shows live comments in a RecyclerView, one CommentView per LiveCommentBean holding nickname and
 * text, and reports nickname taps to an optional listener with the tapped row position. The
 * listener is read when each holder is created, so setOnCommentClickListener must run before the
 * list is first laid out; holders built earlier keep no click handler.
 */
package com.pritedor.lifetree.main.center.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.LiveCommentBean;
import com.pritedor.lifetree.main.discover.circle.adapter.BaseRecyclerViewAdapter;
import com.pritedor.lifetree.widget.CommentView;

import java.util.List;

public class CommentSubAdapter extends BaseRecyclerViewAdapter<LiveCommentBean> {

    private OnCommentClickListener mOnCommentClickListener;

    public CommentSubAdapter(Context context, List<LiveCommentBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderNormalItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_live_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolderNormalItem(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        LiveCommentBean commentBean = mList.get(position);
        // Binding only pushes nickname and content; click wiring stays as set in the constructor,
        // so a recycled holder keeps whatever handler it was built with.
        viewHolder.mCommentView.setCommentData(commentBean.getNick_name(), commentBean.getContent());
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        CommentView mCommentView;

        CommentViewHolder(View itemView) {
            super(itemView);
            mCommentView = (CommentView) itemView.findViewById(R.id.comment_view);

            if (mOnCommentClickListener != null){
                mCommentView.setOnClickListener(new CommentView.OnClickListener() {
                    @Override
                    public void onClick(View widget, int position) {
                        // getLayoutPosition is read at tap time, so the reported row stays right
                        // after rows move; the position argument from CommentView is not passed
                        // on.
                        mOnCommentClickListener.onCommentNicknameClick(getLayoutPosition(), widget);
                    }
                });
            }
        }
    }

    //定义评论区被点击接口
    public interface OnCommentClickListener{
        void onCommentNicknameClick(int position, View view);
    }
    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener){
        mOnCommentClickListener = onCommentClickListener;
    }
}

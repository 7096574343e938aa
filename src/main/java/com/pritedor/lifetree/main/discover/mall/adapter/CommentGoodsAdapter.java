/*
 * Binds comment rows: each row shows a rating, an avatar, the text, a nickname and a date, and
 * hosts a horizontal RecyclerView whose CommentGoodsItemAdapter shows that comment's pictures. A
 * new inner adapter and layout manager are built on every bind, so a recycled row does not keep
 * the previous comment's pictures.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.CommentListBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.pritedor.lifetree.widget.RatingBar;
import com.alrarix.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentGoodsAdapter extends BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    /**
     * One formatter serves all rows; it turns millisecond times into year-month-day text in the
     * device's default time zone.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CommentGoodsAdapter(int layoutResId, List<CommentListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentListBean item) {

        RoundImageView civTX = (RoundImageView) helper.convertView.findViewById(R.id.civ_tx);

        RatingBar rb = helper.getView(R.id.rb);
        rb.setClickable(false);
        // order_score is text parsed with Float.valueOf, so it must be numeric or the bind throws
        // NumberFormatException.
        rb.setStar(Float.valueOf(item.getOrder_score()));
        ImageLoader.loadToUrl(mContext, civTX, "http://lifetree.example/" + item.getUser_head());
        Log.e(TAG, "convert: " + "http://lifetree.example/" + item.getUser_head());
        //头像

        RecyclerView itemRecyclerview = (RecyclerView) helper.convertView.findViewById(R.id.item_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemRecyclerview.setLayoutManager(linearLayoutManager);
        CommentGoodsItemAdapter commentGoodsItemAdapter = new CommentGoodsItemAdapter(R.layout.item_comment_imageview, item.getPics(), mContext);
        itemRecyclerview.setAdapter(commentGoodsItemAdapter);

        helper.setText(R.id.tv_comment_text, item.getContent());
        helper.setText(R.id.tv_user_name, item.getNick_name());
        // add_time holds seconds as text, and appending "000" makes milliseconds: "1500000000"
        // becomes 1500000000000 before it reaches Date and the formatter.
        helper.setText(R.id.tv_time, mFormat.format(new Date(Long.valueOf(item.getAdd_time() + "000"))));

    }


}

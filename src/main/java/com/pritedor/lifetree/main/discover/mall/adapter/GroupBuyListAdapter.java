/*
 * Binds group-buy rows: team name, thumbnail, price, joined and required head counts, and a
 * countdown set to the time left until end_time. The buy button is registered with the base
 * adapter's child-click callback, so the owning screen handles the tap.
 */
package com.pritedor.lifetree.main.discover.mall.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.discover.mall.bean.GroupBuyListBean;
import com.pritedor.lifetree.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GroupBuyListAdapter extends BaseQuickAdapter<GroupBuyListBean, BaseViewHolder> {

    private final Context mContext;

    public GroupBuyListAdapter(int layoutResId, List<GroupBuyListBean> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuyListBean item) {
        helper.setText(R.id.tv_groupbuy_goods_name, item.getTeam_name());

        ImageView image = (ImageView) helper.convertView.findViewById(R.id.iv_groupbuy_goods_imag);
        ImageLoader.loadToUrl(mContext, image, "http://lifetree.example/" + item.getGoods_thumb());
        helper.setText(R.id.tv_groupbuy_goods_price, item.getGoods_price());
        CountdownView contdownView = helper.getView(R.id.contdown_view);
        // end_time is seconds as text, and "000" turns it into milliseconds; an end 60 seconds
        // after now gives times of about 60000.
        Long endTime = Long.valueOf(item.getEnd_time() + "000");
        long times = endTime - System.currentTimeMillis();
        // An alpha of 150 out of 255 makes the countdown background about 59% opaque.
        contdownView.getBackground().setAlpha(150);
        // The countdown is restarted on every bind, so a recycled row counts down from the current
        // clock.
        contdownView.start(times);
        helper.addOnClickListener(R.id.btn_groupbuy);
        helper.setText(R.id.tv_groupbuy_goods_Offered, "已参团" + item.getFalse_buy_count() + "人");
        helper.setText(R.id.tv_groupbuy_goods_price_groupnum, "(" + item.getFulfill_count() + "人团)");

    }
}

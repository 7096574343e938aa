/*
 * Holds one group-buy list entry as read-only strings. end_time counts seconds, so comparing it
 * with System.currentTimeMillis() needs a factor of 1000, and the two counts need parsing before
 * any sum.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 拼团列表项 (goods/getGoodsTeam); end_time in epoch seconds
 */
public class GroupBuyListBean {
    private String goods_id;
    private String team_name;
    private String goods_thumb;
    private String goods_price;
    private String end_time;
    private String false_buy_count;
    private String fulfill_count;

    public String getGoods_id() {
        return goods_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFalse_buy_count() {
        return false_buy_count;
    }

    public String getFulfill_count() {
        return fulfill_count;
    }
}

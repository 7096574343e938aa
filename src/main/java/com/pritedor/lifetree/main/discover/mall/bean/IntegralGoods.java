/*
 * Holds one goods entry sold for points, its points cost and cost_price kept as read-only strings
 * that need parsing before any arithmetic or comparison.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 积分商品 (goods/getGoodsPointList)
 */
public class IntegralGoods {
    private String id;
    private String goods_name;
    private String goods_thumb;
    private String point;
    private String cost_price;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getPoint() {
        return point;
    }

    public String getCost_price() {
        return cost_price;
    }
}

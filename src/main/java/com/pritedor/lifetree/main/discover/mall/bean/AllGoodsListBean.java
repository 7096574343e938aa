/*
 * Holds one goods entry of a list as read-only strings, price and sale count included, so any
 * numeric use has to parse them first.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 商品列表项 (goods/getGoodsList)
 */
public class AllGoodsListBean {
    private String id;
    private String goods_name;
    private String goods_thumb;
    private String price;
    private String sale_count;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_count() {
        return sale_count;
    }
}

/*
 * A write-only holder with setters and no getters; its field names become the JSON keys when it is
 * serialized. goods_id and order_score are ints.
 */
package com.pritedor.lifetree.main.my.my_orders.bean;

/**
 * 一件商品的评价, 由 Gson 转成 goods/addComment 的 data
 */
public class EvaluateBodyBean {
    private int goods_id;
    private String content;
    private int order_score;
    private String pics;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrder_score(int order_score) {
        this.order_score = order_score;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}

/*
 * Holds one ordered goods line with setters only, so it serves purely as outgoing data; Gson
 * writes each private field under its own name.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 下单参数 goods_param 的一项, 由 Gson 转成 JSON
 */
public class GoodsParamBean {
    private String goods_id;
    private String goods_count;
    private String key;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

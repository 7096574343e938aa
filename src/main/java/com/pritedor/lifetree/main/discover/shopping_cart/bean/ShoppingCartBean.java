/*
 * A cart line that is read-only except for the check flag, which only setCheck changes. Price and
 * count stay the strings they were received as.
 */
package com.pritedor.lifetree.main.discover.shopping_cart.bean;

/**
 * 购物车条目 (goods/getCart); check is the local selection
 */
public class ShoppingCartBean {
    private String id;
    private String goods_id;
    private String goods_name;
    private String goods_thumb;
    private String goods_attr_ids;
    private String spec_text;
    /**
     * Price and count are strings, so callers must parse them before doing any arithmetic.
     */
    private String price;
    private String goods_count;
    /**
     * Starts false unless the source data sets it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getGoods_attr_ids() {
        return goods_attr_ids;
    }

    public String getSpec_text() {
        return spec_text;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

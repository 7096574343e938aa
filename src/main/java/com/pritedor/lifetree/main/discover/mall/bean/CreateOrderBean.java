/*
 * Holds an order with its goods lines and is Serializable, nested lines included, so a whole order
 * can pass through Java serialization. Most fields have setters, so code can assemble an order
 * field by field instead of reading one from a response; at the top level only id, order_price and
 * order_goods can be read back. Each OrderGoodsBean carries goods data next to rating, pictures
 * and evaluateContent.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 下单结果 (goods/createOrder), 也由我的订单转换而来
 */
public class CreateOrderBean implements Serializable {
    private String id;
    private String order_sn;
    /**
     * Kept as a string, like every price and count here, so arithmetic needs parsing first.
     */
    private String order_price;
    private String order_status;
    private String pay_status;
    /**
     * Null until filled or set.
     */
    private List<OrderGoodsBean> order_goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /**
     * Stores the given list reference, so later changes to that list show in this order.
     */
    public void setOrder_goods(List<OrderGoodsBean> order_goods) {
        this.order_goods = order_goods;
    }

    /**
     * rating, pictures and evaluateContent are filled on the evaluate screen only.
     */
    public static class OrderGoodsBean implements Serializable {
        private String id;
        private String order_id;
        private String goods_id;
        private String goods_name;
        private String goods_sn;
        private String goods_thumb;
        private String goods_attr_ids;
        /**
         * goods_count and price are strings like the order total; a line total means parsing both.
         */
        private String goods_count;
        private String price;
        private String cost_price;
        private String spec_text;
        /**
         * An int, unlike the string fields, so an unrated line reads 0 rather than null.
         */
        private int rating;
        private List<String> pictures;
        private String evaluateContent;

        public void setId(String id) {
            this.id = id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public void setGoods_attr_ids(String goods_attr_ids) {
            this.goods_attr_ids = goods_attr_ids;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public void setGoods_count(String goods_count) {
            this.goods_count = goods_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getSpec_text() {
            return spec_text;
        }

        public void setSpec_text(String spec_text) {
            this.spec_text = spec_text;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public List<String> getPictures() {
            return pictures;
        }

        /**
         * Keeps the caller's list itself; adding pictures to it afterwards changes this line.
         */
        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }
    }
}

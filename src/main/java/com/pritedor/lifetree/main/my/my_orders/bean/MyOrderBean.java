/*
 * One order with its goods lines. It is Serializable, and so is the nested class, so an order can
 * be put in an Intent or a Bundle. It implements MultiItemEntity, so a multi-type list adapter
 * picks the row layout from getItemType.
 */
package com.pritedor.lifetree.main.my.my_orders.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 我的订单 (goods/getOrderList); the row type is order_status (1..7)
 */
public class MyOrderBean implements MultiItemEntity, Serializable {
    private String id;
    private String order_sn;
    private String order_price;
    /**
     * A string as received; only getItemType converts it.
     */
    private String order_status;
    private String pay_status;
    private List<OrderGoodsBean> order_goods;

    @Override
    public int getItemType() {
        // Parses order_status into the row type: "3" gives 3. Null, empty or non-numeric text
        // makes parseInt throw NumberFormatException, so all such statuses share type 0.
        try {
            return Integer.parseInt(order_status);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /**
     * Must stay Serializable, because serializing an order also serializes its order_goods list. A
     * field here that cannot be serialized would throw NotSerializableException at runtime.
     */
    public static class OrderGoodsBean implements Serializable {
        private String id;
        private String order_id;
        private String goods_id;
        private String goods_name;
        private String goods_sn;
        private String goods_thumb;
        private String goods_attr_ids;
        private String goods_count;
        /**
         * price, cost_price and goods_attr_price are strings and must be parsed before they are
         * summed.
         */
        private String price;
        private String cost_price;
        private String spec_text;
        private String goods_attr_price;

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public String getGoods_attr_ids() {
            return goods_attr_ids;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getPrice() {
            return price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getSpec_text() {
            return spec_text;
        }

        public String getGoods_attr_price() {
            return goods_attr_price;
        }
    }
}

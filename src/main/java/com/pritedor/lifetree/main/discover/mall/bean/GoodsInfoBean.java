/*
 * Holds a goods detail: base strings, picture paths, the spec groups with their attributes, and a
 * price and stock entry per attribute combination, plus cart_count as an int. Everything is
 * read-only and Serializable down to the nested beans. GroupBuyDetailsBean reuses the spec and
 * stock types by subclassing them.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情 (goods/getGoodsInfo)
 */
public class GoodsInfoBean implements Serializable {
    private String id;
    private String goods_name;
    private String goods_thumb;
    private String price;
    private String cost_price;
    private String point;
    private String sale_count;
    private String param_pic;
    private String goods_desc;
    private List<String> pic;
    private List<SpecListBean> spec_list;
    private List<GoodsCommonBean> goods_common;
    /**
     * An int, so a missing value reads 0 rather than null.
     */
    private int cart_count;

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

    public String getCost_price() {
        return cost_price;
    }

    public String getPoint() {
        return point;
    }

    public String getSale_count() {
        return sale_count;
    }

    public String getParam_pic() {
        return param_pic;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public List<String> getPic() {
        return pic;
    }

    public List<SpecListBean> getSpec_list() {
        return spec_list;
    }

    public List<GoodsCommonBean> getGoods_common() {
        return goods_common;
    }

    public int getCart_count() {
        return cart_count;
    }

    public static class SpecListBean implements Serializable {
        private String spec_name;
        /**
         * Each group lists its choosable attributes; the groups' order is the order goods_common
         * keys follow.
         */
        private List<AttrBean> attr;

        public String getSpec_name() {
            return spec_name;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public static class AttrBean implements Serializable {
            private String attr_id;
            private String attr_name;

            public String getAttr_id() {
                return attr_id;
            }

            public String getAttr_name() {
                return attr_name;
            }
        }
    }

    /**
     * key = the attr ids of one combination, comma separated in spec order
     */
    public static class GoodsCommonBean implements Serializable {
        /**
         * e.g. attr 3 from the first spec and attr 7 from the second give "3,7".
         */
        private String key;
        private String price;
        /**
         * A string, so a zero-stock check needs parsing.
         */
        private String stock;

        public String getKey() {
            return key;
        }

        public String getPrice() {
            return price;
        }

        public String getStock() {
            return stock;
        }
    }
}

/*
 * Holds a group-buy goods detail with the same fields as a goods detail minus id, point and
 * cart_count, plus a team with its end time. Its spec and stock types subclass GoodsInfoBean's and
 * add nothing, so code written for those types accepts these too.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

import java.util.List;

/**
 * 拼团商品详情 (goods/getGoodsInfo)
 */
public class GroupBuyDetailsBean {
    private String goods_name;
    private String goods_thumb;
    private String price;
    private String cost_price;
    private String sale_count;
    private String param_pic;
    private String goods_desc;
    private List<String> pic;
    private List<SpecListBean> spec_list;
    private List<GoodsCommonBean> goods_common;
    /**
     * Null when the data has no team, so callers check it before reading the end time.
     */
    private TeamBean team;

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

    public TeamBean getTeam() {
        return team;
    }

    /** The same spec and stock shapes as a goods detail's. */
    public static class SpecListBean extends GoodsInfoBean.SpecListBean {
    }

    public static class GoodsCommonBean extends GoodsInfoBean.GoodsCommonBean {
    }

    /**
     * end_time in epoch seconds
     */
    public static class TeamBean {
        /**
         * A string of seconds, so a countdown must parse it and multiply by 1000 to compare with
         * Java millisecond time.
         */
        private String end_time;

        public String getEnd_time() {
            return end_time;
        }
    }
}

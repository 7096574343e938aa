/*
 * Holds one points-exchange order as read-only strings plus one mutable boolean. check starts
 * false and only setCheck changes it, so a list screen can track picked rows on the objects
 * themselves.
 */
package com.pritedor.lifetree.main.discover.mall.bean;

/**
 * 积分兑换订单 (goods/getPointOrder); check is the local selection
 */
public class IntegralChangeOrderGoods {
    private String id;
    private String goods_name;
    private String goods_thumb;
    private String order_point;
    private String shipping_status;
    private String shipping_name;
    private String invoice_no;
    /**
     * Stored on the bean, so a selection lasts only as long as the list keeps these same objects.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getOrder_point() {
        return order_point;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

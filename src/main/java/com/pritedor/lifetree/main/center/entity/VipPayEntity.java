/*
 * Holds a VIP option's title, price and id as strings, each with a getter and setter;
 * VipPopAdapter shows the title and price in each row.
 */
package com.pritedor.lifetree.main.center.entity;

public class VipPayEntity {

    private String vip_title;
    private String vip_price;
    private String vip_id;

    public String getVip_title() {
        return vip_title;
    }

    public void setVip_title(String vip_title) {
        this.vip_title = vip_title;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getVip_id() {
        return vip_id;
    }

    public void setVip_id(String vip_id) {
        this.vip_id = vip_id;
    }
}

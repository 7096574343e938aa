/*
 * Holds a live course payment's room id, price and name as strings, each with a getter and setter.
 * The price is kept as text, so any arithmetic on it needs parsing first.
 */
package com.pritedor.lifetree.main.center.entity;

public class ClassPayEntity {

    /**
     * rcd_id : 直播间id
     * live_price : 直播课程金额
     */

    private String rcd_id;
    private String live_price;
    private String live_name;

    public String getRcd_id() {
        return rcd_id;
    }

    public void setRcd_id(String rcd_id) {
        this.rcd_id = rcd_id;
    }

    public String getLive_price() {
        return live_price;
    }

    public void setLive_price(String live_price) {
        this.live_price = live_price;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }
}

/*
 * Holds three summary figures as strings: a commission total, plus an order total and a user total
 * whose names carry a lower-level prefix. There is no parsing or validation, only getters and
 * setters that store and return each value unchanged.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 我的推特数据
 */

public class MyTwitterEntity {

    private String commission_total;
    private String lowLvl_order_total;
    private String lowLvl_user_total;

    public String getCommission_total() {
        return commission_total;
    }

    public void setCommission_total(String commission_total) {
        this.commission_total = commission_total;
    }

    public String getLowLvl_order_total() {
        return lowLvl_order_total;
    }

    public void setLowLvl_order_total(String lowLvl_order_total) {
        this.lowLvl_order_total = lowLvl_order_total;
    }

    public String getLowLvl_user_total() {
        return lowLvl_user_total;
    }

    public void setLowLvl_user_total(String lowLvl_user_total) {
        this.lowLvl_user_total = lowLvl_user_total;
    }
}

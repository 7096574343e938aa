/*
 * One referral order: title, amount, commission and time added, all unparsed strings with getters
 * only.
 */
package com.pritedor.lifetree.main.my.entity;

/**
 * 推广订单 (MyDistrOrder)
 */
public class TwitterOrderEntity {
    private String title;
    private String amount;
    private String commission;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getAdd_time() {
        return add_time;
    }
}

/*
 * Plan record read through getters; only check can change, through setCheck.
 */
package com.pritedor.lifetree.main.center.entity;

/**
 * A VIP plan; check is the local selection.
 */
public class VIPTypeEntity {

    private String id;
    private String name;
    /**
     * The price is text and must be parsed before comparing or summing.
     */
    private String price;
    /**
     * Defaults to false, so no plan is selected until setCheck(true).
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

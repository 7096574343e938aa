/*
 * Holds a single live_count value as a String behind a plain getter and setter.
 */
package com.pritedor.lifetree.main.center.live.bean;

public class LiveCountBean {
    private String live_count;

    public String getLive_count() {
        return live_count;
    }

    public void setLive_count(String live_count) {
        this.live_count = live_count;
    }
}

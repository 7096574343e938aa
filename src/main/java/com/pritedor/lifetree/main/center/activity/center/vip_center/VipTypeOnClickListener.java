/*
 * Callback that reports the chosen option's id and price to the detail screen.
 */
package com.pritedor.lifetree.main.center.activity.center.vip_center;

public interface VipTypeOnClickListener {
    void checkClick(String id,String price);
}

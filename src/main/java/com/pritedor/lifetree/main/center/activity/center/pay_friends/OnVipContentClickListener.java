/*
 * Callback for a tap on a VIP plan row, passing the row's entity, view and position.
 */
package com.pritedor.lifetree.main.center.activity.center.pay_friends;

import android.view.View;

import com.pritedor.lifetree.main.center.entity.VipPayEntity;

public interface OnVipContentClickListener {
    void click(VipPayEntity entity, View v, int position);
}

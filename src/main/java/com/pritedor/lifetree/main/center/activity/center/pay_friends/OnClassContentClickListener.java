/*
 * Callback for a tap on a course row, passing the row's entity, view and position.
 */
package com.pritedor.lifetree.main.center.activity.center.pay_friends;

import android.view.View;

import com.pritedor.lifetree.main.center.entity.ClassPayEntity;

public interface OnClassContentClickListener {
    void click(ClassPayEntity entity, View v, int position);
}

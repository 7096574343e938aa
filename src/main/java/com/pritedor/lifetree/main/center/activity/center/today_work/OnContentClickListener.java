/*
 * Callback that reports a tapped row's task, its view and its list position.
 */
package com.pritedor.lifetree.main.center.activity.center.today_work;

import android.view.View;

import com.pritedor.lifetree.main.center.entity.TaskEntity;

public interface OnContentClickListener {
    void click(TaskEntity entity, View view, int position);
}

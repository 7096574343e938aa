/*
 * Callback that hands its implementer one SmallEntity, two TextViews and an int position.
 */
package com.pritedor.lifetree.main.center.activity.center.small_coach;

import android.widget.TextView;

import com.pritedor.lifetree.main.center.entity.SmallEntity;

public interface OnSignListener {

    void onClick(SmallEntity entity, TextView tvLeft, TextView tvRight, int position);

}

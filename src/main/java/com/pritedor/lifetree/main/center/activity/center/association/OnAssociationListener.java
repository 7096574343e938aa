/*
 * Callback through which list rows report sign-up and delete actions for an item id and state.
 */
package com.pritedor.lifetree.main.center.activity.center.association;

import android.widget.TextView;

import com.pritedor.lifetree.main.center.entity.AssociationEntity;

public interface OnAssociationListener {
    void sign(String id, int state, TextView textView, AssociationEntity entity);

    void delete(String id, int state);
}

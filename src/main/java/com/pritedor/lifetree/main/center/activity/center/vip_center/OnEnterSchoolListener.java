/*
 * Callback that the VIP list adapter uses to hand back the tapped VipEntity.
 */
package com.pritedor.lifetree.main.center.activity.center.vip_center;

import com.pritedor.lifetree.main.center.entity.VipEntity;

public interface OnEnterSchoolListener {
    void onClick(VipEntity entity);
}

// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendshipProxyStatus.
package com.tencent;

public enum TIMFriendshipProxyStatus {
    TIM_FRIENDSHIP_STATUS_NONE, TIM_FRIENDSHIP_STATUS_SYNCED
}

/*
 * Counts the pending friend requests this user has received, through the IM friendship manager,
 * and reports the number to a model callback. A single request is made with a fresh
 * TIMFriendFutureMeta, so the count covers only the items that one call returns. On failure only
 * the description is passed on, not the code.
 */
package com.pritedor.lifetree.main.community.model.impl;

import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * 关系链: 未处理的好友申请数
 */
public class FriendShipModel {

    private static final long PROFILE_FLAGS = 0x1 | 0x2;  // 昵称, 头像
    private static final long FUTURE_PENDENCY_IN = 0x1;    // 收到的好友申请

    public void getPendencyMsgCount(final BaseModel.OnModelCallback<Integer> callback) {
        TIMFriendshipManager.getInstance().getFutureFriends(PROFILE_FLAGS, FUTURE_PENDENCY_IN, null,
                new TIMFriendFutureMeta(), new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
                    @Override
                    public void onError(int code, String desc) {
                        callback.onFailed(desc);
                    }

                    @Override
                    public void onSuccess(TIMGetFriendFutureListSucc result) {
                        List<TIMFriendFutureItem> items = result.getItems();
                        // A null item list counts as 0, so the callback always gets a number.
                        callback.onSuccess(items == null ? 0 : items.size());
                    }
                });
    }
}

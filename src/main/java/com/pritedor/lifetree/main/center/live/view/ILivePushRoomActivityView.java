/*
 * Callbacks for a live push room: pusher event codes, loaded LivePushBean data, and the result of
 * closing the live.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.LivePushBean;

public interface ILivePushRoomActivityView {
    void pushingCallback(int event, String msg);

    void getLivePushDataResult(boolean success, LivePushBean livePushBean, String message);

    void closeLiveResult(boolean success, String message);
}

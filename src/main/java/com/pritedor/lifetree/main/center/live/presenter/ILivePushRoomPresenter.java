package com.pritedor.lifetree.main.center.live.presenter;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Broadcaster-side contract: fetch the push address for a live, push into a preview view, stop
 * pushing, and close the live.
 */
public interface ILivePushRoomPresenter {

    /**
     * 关闭直播
     *
     * @param liveId
     */
    void closeLive(String liveId);

    /**
     * 开始推流
     *
     * @param rtmpUrl
     * @param videoView
     */
    void push(String rtmpUrl, TXCloudVideoView videoView);

    /**
     * 获得推流地址
     *
     * @param liveId
     */
    void getPushLiveUrl(String liveId);

    /**
     * 停止推流
     */
    void stopPush();

    void configChange( int configType);

}

package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Viewer-side contract for a live room: playback into a TXCloudVideoView, answering questions,
 * gifts and sharing feelings.
 */
public interface ILivePlayRoomPresenter {

    /**
     * 观看直播
     *  @param preview
     *
     */
    void play(TXCloudVideoView preview, LivePlayBean livePlayBean);

    /**
     * 直播回答问题
     *
     *
     * @param liveId    liveId
     * @param examId
     * @param answerStr
     */
    void toAnswer(String liveId,String examId, String answerStr);

    /**
     * 查询谢谢禮物
     *  @param liveId liveId
     *
     */
    void getThankfulObject(String liveId);

    /**
     *  分享感想
     *  @param content 内容
     *
     */
    void shareFeel(String content);

    void initLiveRoom(LiveBean liveBean);

    void stopPlay(TXCloudVideoView videoView);
}

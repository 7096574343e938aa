package com.pritedor.lifetree.main.center.live.presenter;

/**
 * Audio counterpart of the push and play room contracts. Unlike ILivePlayRoomPresenter, shareFeel
 * here also takes the liveId.
 */
public interface IVoiceLiveRoomPresenter {

    /**
     *  获取音频流地址
     *  @param liveId
     *
     */
    void getPushUrl(String liveId);

    /**
     *  关闭直播
     *  @param liveId
     *
     */
    void closeLive(String liveId);

    /**
     *  直播问题回答
     *  @param liveId
     *  @param examId
     *  @param answer
     *
     */
    void toAnswer(String liveId, String examId, String answer);

    /**
     *  感谢偶像
     *  @param liveId
     */
    void getThankfulObject(String liveId);

    /**
     *  分享感想
     *  @param liveId
     *  @param content
     */
    void shareFeel(String liveId, String content);

}

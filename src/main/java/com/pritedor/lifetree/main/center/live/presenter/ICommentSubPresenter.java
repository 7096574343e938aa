package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.LiveCommentBean;

import java.util.List;

/**
 * Contract for posting a comment on a live and for refreshing or paging that live's comment list.
 */
public interface ICommentSubPresenter {

    /**
     * 直播评论
     *
     * @param liveId
     * @param comment
     */
    void liveComment(String liveId, String comment);



    /**
     * 获得评论列表
     *
     * @param liveId   liveId 网络获取
     * @param comments comments 内存中
     */
    void commentRefresh(String liveId, List<LiveCommentBean> comments);


    /**
     * 获得评论列表
     *
     * @param liveId liveId
     * @param object 列表对象  最后一个rank
     */
    void commentLoadMore(String liveId, List<LiveCommentBean> object);


}

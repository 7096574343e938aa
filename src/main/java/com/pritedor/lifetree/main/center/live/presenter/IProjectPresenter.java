package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;

import java.util.List;

/**
 * 直播瀑布流的控制器
 */

public interface IProjectPresenter {

    /**
     * 下啦刷新
     * @param list
     */
    void getLiveRefresh(List<LiveBean> list,String uid);

    /**
     * 加载更多
     * @param list
     */
    void getLiveLoadMore(List<LiveBean> list,String lastIndex);


}

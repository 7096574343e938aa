/*
 * Callbacks for the community screen: message changes, the unread count, conversation refresh,
 * opening a live room, group joins, banner items and recommendations.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;
import com.pritedor.lifetree.main.community.bean.GoupCmdBean;

import java.util.List;

public interface ICommunityView {

    void messageChanged();

    void updateUnReadMsgCount(int unreadNum);

    void updateConversation(boolean isSuccess, String errorMsg);

    /**
     * The call carries both live-room beans together with an isLive flag and an error message, all
     * in one callback.
     */
    void launcherToLiveRoomActivity(LiveBean liveBean, LivePlayBean livePlayBean, boolean isLive, String errorMsg);

    void addGroupResult(boolean result, String name, String id, String errorMsg);

    void onUpDataBannerResult(boolean isSuccess,List<FocusBean> list,String errorMsg);

    void onUpDataRecommend(boolean isSuccess, GoupCmdBean bean);
}

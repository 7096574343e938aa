/*
 * Callbacks for a live playback room: player events as an integer code with text, thankful data,
 * feel-sharing outcomes, and join-status checks that carry a squad id. Live status arrives as an
 * integer, and banner items arrive as a FocusBean list.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;
import com.pritedor.lifetree.main.community.bean.FocusBean;

import java.util.List;

public interface ILivePlayRoomActivityView {
    void playingCallback(int event, String msg);

    void getThankfulResult(boolean success, ThankfulBean thankfulBean, String message);

    void shareFeelResult(boolean success, String message);

    void checkJoinStatusResult(boolean joined, String squadId, String message);

    void liveStatusResult(int status);

    void setBannerData(List<FocusBean> focusBeans);
}

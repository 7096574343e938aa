/*
 * Callbacks a chat fragment implements so a presenter can hand back loaded, sent and recalled
 * messages, a read count, and the outcomes of contest, live-room, password and permission
 * requests. Eleven of its twenty methods carry an isSuccess flag with an error message. The rest
 * are plain triggers such as launcherToImageViewer, openMap, openPhotos and takePic, with no
 * result values.
 */
package com.pritedor.lifetree.main.community.view;

import android.util.Pair;

import com.pritedor.lifetree.main.center.live.bean.ContestInfoBean;
import com.pritedor.lifetree.main.center.live.bean.ContestResultBean;
import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.pritedor.lifetree.main.center.live.bean.LivePlayBean;
import com.tencent.TIMMessage;

import java.util.List;

public interface IChatFragmentView {

    void onMessageResult(boolean isSuccess, List<TIMMessage> mTIMMessageList, String errorMsg);

    void messageIsRead(int count);

    void onMessageSendResult(boolean isSuccess, String errorMsg);

    void onMessageRecallResult(boolean isSuccess, String errorMsg);

    void launcherToImageViewer(String path);

    void onLauncherContestResult(boolean isSuccess, String errorMsg);

    /**
     * Besides success, the caller gets two extra flags, isFillContest and isWithinValidTime,
     * together with the contest data.
     */
    void onContestClickResult(boolean isSuccess, boolean isFillContest, ContestInfoBean contestInfoBean, String errMsg, boolean isWithinValidTime);

    void onContestBookClickResult(boolean isSuccess, ContestInfoBean contestInfoBean, String errMsg, boolean isHaveBooked);

    void onContestResultClickResult(boolean isSuccess, ContestResultBean contestResultBean, String errMsg);

    void onApplyLiveRoomResult(boolean isSuccess, LiveBean liveBean, String errMsg);

    void launcherToAnswerActivity(String contestId, boolean isWithinValidTime,String errorMsg);

    /**
     * The re-contest result arrives as a list of string pairs rather than a bean.
     */
    void onReContestResult(boolean isSuccess, List<Pair<String,String>> pairList, String errorMsg);

    void joinContestResult(boolean isSuccess, String errorMsg);

    void sendPswResult(boolean isSuccess, String errorMsg);

    void permissionResult(int codeCamera, String s, LivePlayBean mLivePlayBean);

    void feel();

    void homeWork();

    void openMap();

    void openPhotos();

    void takePic();
}

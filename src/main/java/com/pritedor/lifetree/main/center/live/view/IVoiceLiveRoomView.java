/*
 * Callbacks for a voice live room: group id lookup, thankful data, feel sharing, join status,
 * closing the live, and setting up a teacher room from a room id.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.ThankfulBean;

public interface IVoiceLiveRoomView {
    void getGroupIdentifyResult(boolean success, String groupId, String message);

    void getThankfulResult(boolean success, ThankfulBean thankfulBean, String message);

    void shareFeelResult(boolean success, String message);

    /**
     * Here the third argument is named orderId, where the play-room variant passes a message.
     */
    void checkJoinStatusResult(boolean joined, String squadId, String orderId);

    void closeLiveResult(boolean success, String message);

    void initTeacherRoom(String roomId);
}

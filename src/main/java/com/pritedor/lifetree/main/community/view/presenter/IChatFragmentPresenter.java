/*
 * Contract for the chat screen presenter. It covers sending text, image and voice messages, paging
 * conversation history, and acting on messages through copy, recall, delete and resend. It also
 * covers live-room actions and starting or joining a contest. The conversation type and chat
 * partner id are supplied through setParams.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import android.text.Editable;
import android.view.View;

import com.pritedor.lifetree.main.center.live.bean.LiveBean;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.List;

public interface IChatFragmentPresenter {
    void setParams(TIMConversationType type, String chatObjectId);

    void onFunctionClick(int id);

    void sendImageMessage(String path);

    /**
     * The voice file path goes together with its duration.
     */
    void sendVoiceMessage(String path, int duration);

    void sendTextMessage(Editable editable);

    void getConversationMessages(boolean isLoadMore);

    /**
     * The click and resend calls take the view's TIMMessage list together with an index into it.
     */
    void onMessageClick(List<TIMMessage> mMessages, View itemView, int position);

    void onMessageLongClick(List<TIMMessage> mMessages, int position);

    void onContestMessageClick(TIMMessage imMessage);

    void copyMessage(TIMMessage imMessage);

    void messageRecall(TIMMessage imMessage);

    void deleteMessage(TIMMessage imMessage);

    void resend(List<TIMMessage> mMessages, int position);

    void getWatchLiveUrl(String groupId);

    void sendLivePassword(String messageId, String password);

    void reContest();

    void launcherContest(String targetGroupId, String targetSquadId, String contestDeclaration, String _sumIntegral);

    void joinContest(String contestId);

    void initLiveRoom(LiveBean group);

    void applyLiveRoom(String email);

}

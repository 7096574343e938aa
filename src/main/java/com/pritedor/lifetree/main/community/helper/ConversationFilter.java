/*
 * Builds a conversation list from one-to-one chats other than the "admin" peer, plus group chats
 * whose group type is not ChatRoom. Group type is not available on the conversation, so filter
 * collects group ids and asks TIMGroupManager for their public info. The asynchronous callback
 * then finishes in filterChatRoomConversation, which sorts what was kept and moves the user's
 * stored group to the front. Results arrive through FilterResult, and the instance's lists are
 * reset at the start of each filter call, so one instance should not run two filters at once.
 */
package com.pritedor.lifetree.main.community.helper;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.comparator.ConversationMessageTimeSort;
import com.pritedor.lifetree.main.community.bean.ConversationBean;
import com.pritedor.lifetree.utils.ProfileSpUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class ConversationFilter {
    private static final String TAG = "ConversationFilter";
    /**
     * filterList and mConversationBeen are recreated on each filter call, so results do not
     * accumulate across calls.
     */
    private List<ConversationBean> filterList = new ArrayList<>();
    private FilterResult mFilterResult;
    private String CHATROOM = "ChatRoom";
    private List<ConversationBean> mConversationBeanList = new ArrayList<>();
    private ArrayList<ConversationBean> mConversationBeen = new ArrayList<>();

    public void filter(List<ConversationBean> conversationBeanList, FilterResult filterResult) {
        this.mFilterResult = filterResult;
        filterList = new ArrayList<>();
        mConversationBeen = new ArrayList<>();
        mConversationBeanList.clear();
        mConversationBeanList.addAll(conversationBeanList);
        // An empty input is reported as a failure with an empty description, not as an empty
        // success.
        if (conversationBeanList.size() == 0) {
            filterResult.onFailed("");
            return;
        }
        /**
         * 单聊保留(排除admin)
         */
        int j = conversationBeanList.size();
        Log.d(TAG, "1 size: " + conversationBeanList.size());
        // First pass keeps C2C conversations in input order and skips entries whose
        // TIMConversation is null.
        for (int i = 0; i < j; i++) {
            TIMConversation timConversation = conversationBeanList.get(i).getTIMConversation();
            if (timConversation != null) {
                TIMConversationType type = timConversation.getType();
                if (type == TIMConversationType.C2C) {
                    String peer = timConversation.getPeer();
                    LogUtils.e(TAG, peer);
                    //用户ID=admin
                    if (!peer.equals("admin")) {
                        filterList.add(conversationBeanList.get(i));
                    }
                }
            }
        }
        Log.d(TAG, "2 size: " + conversationBeanList.size());
        // 过滤掉非群聊
        for (ListIterator<ConversationBean> iter = conversationBeanList.listIterator(); iter.hasNext(); ) {
            ConversationBean conversationBean = iter.next();
            TIMConversationType type = conversationBean.getTIMConversation().getType();

            if (type != TIMConversationType.Group) {
                Log.d(TAG, "type: " + type);
                iter.remove();
            }
        }
        Log.d(TAG, "3 size: " + conversationBeanList.size());
        // 没有群聊
        if (conversationBeanList.size() == 0) {
            mFilterResult.onSuccess(filterList);
            return;
        }

        // For group conversations the peer is the group id, so all ids go to the server in one
        // batch.
        List<String> identifyList = new ArrayList<>();
        for (int i2 = 0; i2 < conversationBeanList.size(); i2++) {
            String identify = conversationBeanList.get(i2).getTIMConversation().getPeer();
            identifyList.add(identify);
        }
        TIMGroupManager.getInstance().getGroupPublicInfo(identifyList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "详细信息获取失败: " + s);
                mFilterResult.onFailed(s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                filterChatRoomConversation(conversationBeanList, timGroupDetailInfos);
            }
        });
    }

    /**
     * 过滤ChatRoom的会话(群聊联系人中不显示)
     *
     * @param conversationBeanList
     */
    private void filterChatRoomConversation(List<ConversationBean> conversationBeanList, List<TIMGroupDetailInfo> timGroupDetailInfos) {
        Log.d(TAG, "4 size: " + timGroupDetailInfos.size());
        // Each non-ChatRoom group info is matched back to its conversation by id and appended
        // after the one-to-one entries.
        for (int i = 0; i < timGroupDetailInfos.size(); i++) {
            String groupType = timGroupDetailInfos.get(i).getGroupType();
            String identify = timGroupDetailInfos.get(i).getGroupId();
            if (!CHATROOM.equals(groupType)) {
                for (int j = 0; j < conversationBeanList.size(); j++) {
                    if (identify.equals(conversationBeanList.get(j).getTIMConversation().getPeer())) {
                        filterList.add(conversationBeanList.get(j));
                    }
                }
            }
        }
        // Sorting covers the one-to-one and group entries together.
        Collections.sort(filterList, new ConversationMessageTimeSort());
        if (filterList.size() > 0) {
            // The own group id comes from the stored profile; an empty id skips the move.
            if (!TextUtils.isEmpty(ProfileSpUtils.getInstance().getUserProfie().getIm_group_id())) {
                for (int y = 0; y < filterList.size(); y++) {
                    TIMConversationType type = filterList.get(y).getTIMConversation().getType();
                    if (type.equals(TIMConversationType.Group)) {
                        if (filterList.get(y).getTIMConversation().getPeer().equals(ProfileSpUtils.getInstance().getUserProfie().getIm_group_id())) {
                            ConversationBean remove = filterList.get(y);
                            filterList.remove(remove);
                            // Inserted at index 0 ahead of the rest of the sorted list, which is
                            // appended next; for example, sorted [A, own, B] becomes [own, A, B].
                            mConversationBeen.add(0, remove);
                        }
                    }
                }
            }
        }
        mConversationBeen.addAll(filterList);
        mFilterResult.onSuccess(mConversationBeen);
    }

    public interface FilterResult {
        void onSuccess(List<ConversationBean> mConversationBean);

        void onFailed(String desc);
    }
}

package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.main.center.live.presenter.IGroupMemberPresenter;
import com.pritedor.lifetree.main.center.live.view.IGroupMemberView;
import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.community.helper.ContactSort;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.alrarix.helper.CharacterParser;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberPresenter extends BasePresenter<IGroupMemberView> implements IGroupMemberPresenter {

    private static final String TAG = "GroupMemberPresenter";

    //列出群成员
    private static final int WHAT_GROUP_MEMBER_LIST = 1;
    // 搜索结果
    private static final int WHAT_SEARCH_RESULT = 2;

    private List<GroupMemberInfo.UserListBean> mList;

    public GroupMemberPresenter(IGroupMemberView view) {
        attach(view);
    }

    /**
     * Must be called before getGroupMemberList. The sorted members are put into this list on the
     * main thread and the view is then told to read it; a null list fails when sorting starts.
     */
    @Override
    public void setParams(List<GroupMemberInfo.UserListBean> list) {
        mList = list;
    }

    @Override
    public void getGroupMemberList(List<GroupMemberInfo.UserListBean> list) {
        groupMemberSort(list);
    }

    /**
     * 列出群所有成员
     *
     * @param groupMemberInfoList
     */
    private void groupMemberSort(final List<GroupMemberInfo.UserListBean> groupMemberInfoList) {

        // Sorting runs off the main thread on a copy. The result is copied back into mList and
        // completion is posted through mHandler, so both run on the main looper.
        final List<GroupMemberInfo.UserListBean> sorted = new ArrayList<>(mList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CharacterParser characterParser = new CharacterParser();
                for (GroupMemberInfo.UserListBean memberInfo : groupMemberInfoList) {
                    String index = characterParser.getFirstLetter(memberInfo.getNick_name());
                    Log.e(TAG, "run: " + index);
                    // Copies are appended after the members already in mList. Each copy carries
                    // the first letter of the nick name as its index for sorting.
                    sorted.add(new GroupMemberInfo.UserListBean(memberInfo.getNick_name(),
                            memberInfo.getImg(), index, memberInfo.getIs_leader(),
                            memberInfo.isVisibleLetter(), memberInfo.getIm_identifier()));
                }

                //排序
                ContactSort.sort2(sorted);

                int size = sorted.size();
                Log.d(TAG, "群成员人数__Start： " + size);

                // After sorting, the first member with is_leader 1 is moved to position 0, so the
                // owner heads the list wherever its letter sorts. Only the first such member
                // moves. If none is found, the sorted order is kept.
                int indexLeader = -1;
                for (int i = 0; i < size; i++) {
                    if (sorted.get(i).getIs_leader() == 1) {
                        indexLeader = i;
                        break;
                    }
                }

                //群主移到列表首位
                if (indexLeader != -1) {
                    GroupMemberInfo.UserListBean ownerBean = sorted.remove(indexLeader);
                    sorted.add(0, ownerBean);
                }

                Log.d(TAG, "群成员人数__End： " + sorted.size());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mList.clear();
                        mList.addAll(sorted);
                    }
                });
                mHandler.sendEmptyMessage(WHAT_GROUP_MEMBER_LIST);
            }
        }).start();

    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Always reports success, since the data is already in mList.
                case WHAT_GROUP_MEMBER_LIST:
                    if (getView() != null) {
                        getView().onGetMemberListResult(true, "");
                        for (int i = 0; i < mList.size(); i++) {
                            Log.e(TAG, "handleMessage: " + mList.get(i).getIndex());
                        }
                    }
                    break;
                case WHAT_SEARCH_RESULT:
                    break;
            }
        }
    };

    /**
     * 使用IM用户昵称
     *
     * @param identify 用户标识
     * @param timUserProfileList    用户资料
     * @return
     */
    private String getNickname(String identify, List<TIMUserProfile> timUserProfileList) {
        for (TIMUserProfile profile : timUserProfileList) {
            if (!identify.equals(profile.getIdentifier())) continue;
            String name = profile.getNickName();
            return TextUtils.isEmpty(name) ? identify : name;
        }
        return identify;
    }

    /**
     * 获取用户资料
     *
     * @param identify 用户标识
     * @return
     */
    private TIMUserProfile getUserProfile(String identify, List<TIMUserProfile> timUserProfileList) {
        int size = timUserProfileList.size();
        for (int i = 0; i < size; i++) {
            if (identify.equals(timUserProfileList.get(i).getIdentifier())) {
                return timUserProfileList.get(i);
            }
        }
        return null;
    }
}

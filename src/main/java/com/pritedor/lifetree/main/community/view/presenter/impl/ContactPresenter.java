/*
 * Builds the contact list for the view from the instant-messaging friend list, and filters it by
 * nickname. getContactList fetches the friends. contactSort then pairs each profile with a
 * first-letter index and sorts them on a worker thread. mHandler copies the result into the shared
 * mList on the main thread and then tells the view. searchContact works on a snapshot of mList on
 * its own thread and posts the sorted matches back through the same handler, so a search only
 * finds something after a list has loaded.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.imlibs.manager.FriendProfileManager;
import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.model.impl.BaseModel;
import com.pritedor.lifetree.main.community.bean.ContactsBean;
import com.pritedor.lifetree.main.community.helper.ContactSort;
import com.pritedor.lifetree.main.community.model.impl.FriendShipModel;
import com.pritedor.lifetree.main.community.view.IContactsView;
import com.pritedor.lifetree.main.community.view.presenter.IContactPresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.alrarix.helper.CharacterParser;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends BasePresenter<IContactsView> implements IContactPresenter {
    private static final String TAG = "ContactPresenter";
    /**
     * Message codes for mHandler: one carries a full contact list that replaces the contents of
     * mList, the other a search result that goes straight to the view.
     */
    private static final int WHAT_CONTACT_LIST = 1;
    private static final int WHAT_SEARCH_RESULT = 2;
    private List<ContactsBean> mList;
    private FriendShipModel mFriendShipModel;
    /**
     * Runs on the main looper, so the background threads below hand their finished list over in
     * the message, and mList and the view are changed only on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The full list replaces the contents of mList in place rather than reassigning the
            // field, so the caller's list from setParams already holds the new contacts when the
            // view is told.
            if (msg.what == WHAT_CONTACT_LIST) {
                mList.clear();
                mList.addAll((List<ContactsBean>) msg.obj);
                // The view may have been detached while the worker ran; the list is still updated,
                // but no callback is made.
                if(getView()!=null){
                    getView().onContactListResult(true, "");
                }
            } else if (msg.what == WHAT_SEARCH_RESULT) {
                if(getView()!=null){
                    getView().onSearchResult((List<ContactsBean>) msg.obj);
                }
            }
        }
    };

    public ContactPresenter(IContactsView view) {
        attach(view);
        mFriendShipModel = new FriendShipModel();
    }


    @Override
    public void setParams(List<ContactsBean> list) {
        // The list is kept by reference, so the caller's list sees the sorted contacts. It must be
        // set before getContactList, because the sorted contacts are put into mList.
        mList = list;
    }


    /**
     * 获取联系人列表，并进行拼音排序
     */
    @Override
    public void getContactList() {
        //获取联系人列表并排序
        FriendProfileManager.getInstance(BaseApplication.getContext()).getFriendList(new FriendProfileManager.OnFriendProfileListener() {
            @Override
            public void onFailed(int code, String msg) {
                Log.d(TAG, "onFailed: " + msg);
                if (getView() != null) {
                    getView().onContactListResult(false, msg);
                }
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                Log.d(TAG, "onSuccess: " + timUserProfiles);
                if (timUserProfiles == null || timUserProfiles.size() == 0) {
                    if(getView()!=null){
                        getView().onContactListResult(false, BaseApplication.getContext().getString(R.string.text_not_contacts));
                    }
                }
                contactSort(timUserProfiles);

            }
        });
    }

    /**
     * 搜索联系人
     */
    @Override
    public void searchContact(final String keyword) {
        // With nothing loaded yet, the search returns at once and the view gets no onSearchResult
        // call.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Each search reads its own copy and fills its own result list, so neither a reload nor
        // another search changes them while this thread runs.
        final List<ContactsBean> contacts = new ArrayList<>(mList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactsBean> searchResult = new ArrayList<>();
                int size = contacts.size();
                for(int i = 0;i<size;i++){
                    String nickName = contacts.get(i).getProfile().getNickName();
                    // Matching is a case-sensitive substring test on the nickname: keyword "an"
                    // matches "Dan" but not "ANDY". Contacts with an empty or null nickname never
                    // match.
                    if(!TextUtils.isEmpty(nickName)&&nickName.contains(keyword)){
                        searchResult.add(contacts.get(i));
                    }
                };
                // Matches are sorted with the same ContactSort call as the full list before being
                // posted.
                ContactSort.sort(searchResult);
                mHandler.obtainMessage(WHAT_SEARCH_RESULT, searchResult).sendToTarget();
            }
        }).start();

    }

    /**
     * 获取好友请求未读消息
     */
    @Override
    public void getFriendRequestUnReadCount() {
        mFriendShipModel.getPendencyMsgCount(new BaseModel.OnModelCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Log.d(TAG, "获取好友请求款读消息onSuccess: " + integer);
            }

            @Override
            public void onFailed(String msg) {
                Log.d(TAG, "获取好友请求款读消息onSuccess:" + msg);
            }
        });
    }

    private void contactSort(final List<TIMUserProfile> timUserProfiles) {
        new Thread() {
            @Override
            public void run() {
                List<ContactsBean> sorted = new ArrayList<>();
                CharacterParser characterParser = new CharacterParser();
                // A null profile list yields an empty sorted list, which is still posted and so
                // clears mList.
                if (timUserProfiles != null) {
                    for (TIMUserProfile timUserProfile : timUserProfiles) {
                        // Each profile is stored with the first letter that CharacterParser takes
                        // from its nickname.
                        String index = characterParser.getFirstLetter(timUserProfile.getNickName());
                        sorted.add(new ContactsBean(timUserProfile, index));
                    }
                }
                ContactSort.sort(sorted);
                mHandler.obtainMessage(WHAT_CONTACT_LIST, sorted).sendToTarget();
            }
        }.start();
    }


}

/*
 * Loads the members of a squad or a class, sorts them by the first letter of their nick name with
 * the leader first, and writes them into a list the caller owns. Both loaders fetch on the io
 * scheduler, call the view's close, show an empty view when no members come back, and then hand
 * the list to sortMember. Sorting runs on a new thread over a copy. The main-thread handler copies
 * the result back and then handles WHAT_GROUP_MEMBER_LIST by calling getSquadUsersResult with
 * success. That order keeps the list filled before the view is told.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.presenter.ISquadMemberPresenter;
import com.pritedor.lifetree.main.center.live.view.ISquadMemberActivityView;
import com.pritedor.lifetree.main.community.helper.ContactSort;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.alrarix.helper.CharacterParser;
import com.blankj.utilcode.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SquadMemberPresenter extends BasePresenter<ISquadMemberActivityView> implements ISquadMemberPresenter {
    private static final String TAG = "SquadMemberPresenter";
    /**
     * Bound to the main looper, so the copy-back runnable and the message both run on the UI
     * thread in the order they were queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only WHAT_GROUP_MEMBER_LIST is handled; a message with any other what is ignored.
            if (msg.what == WHAT_GROUP_MEMBER_LIST) {
                if (getView() != null) {
                    LogUtils.e("sadsadsadasdsadsdsadsa", "sdaaaaaaaaaaaaaaaaa");
                    getView().getSquadUsersResult(true, "");
                }
            }
        }
    };

    private static final int WHAT_GROUP_MEMBER_LIST = 1;
    private static final int WHAT_SEARCH_RESULT = 2;

    public SquadMemberPresenter(ISquadMemberActivityView view) {
        attach(view);
    }

    @Override
    public void getSquadMemberList(String squadId, List<SquadMemberBean> list) {
        Log.d(TAG, "squadId: " + squadId);
        // An empty id or "0" makes no request and no view callback.
        if (!TextUtils.isEmpty(squadId) && !"0".equals(squadId)) {
            ApiUtils.getLiveApi().getSquadUsers(squadId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<List<SquadMemberBean>>() {
                        @Override
                        public void onSuccess(List<SquadMemberBean> squadMemberList) {
                            if (getView() != null) {
                                getView().close();
                                // An empty result still goes through sortMember below, so the view
                                // also gets the success callback after the empty view is set.
                                if (squadMemberList.size() == 0) {
                                    getView().setEmptyView();
                                }
                            }
                            Log.d(TAG, "获取小组的成员onSuccess: " + squadMemberList);
                            list.clear();
                            list.addAll(squadMemberList);
                            sortMember(list);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "获取小组的成员onFailed: " + msg);
                            if (getView() != null) {
                                getView().getSquadUsersResult(false, msg);
                            }
                        }
                    });
        }
    }

    @Override
    public void getClassMemberList(String classId, List<SquadMemberBean> list) {
        Log.d(TAG, "classId: " + classId);
        if (!TextUtils.isEmpty(classId) && !"0".equals(classId)) {
            // Class members are requested with the fixed second argument "1".
            ApiUtils.getLiveApi().getClassUsers(classId, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<List<SquadMemberBean>>() {
                        @Override
                        public void onSuccess(List<SquadMemberBean> squadMemberList) {
                            Log.d(TAG, "获取班级的成员onSuccess: " + squadMemberList);
                            if (getView() != null) {
                                getView().close();
                                if (squadMemberList.size() == 0) {
                                    getView().setEmptyView();
                                }
                            }
                            list.clear();
                            list.addAll(squadMemberList);
                            sortMember(list);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "获取班级的成员onFailed: " + msg);
                            if (getView() != null) {
                                // Unlike the squad loader, a failed class request also calls close
                                // before the failure is reported.
                                getView().close();
                                getView().getSquadUsersResult(false, msg);
                            }
                        }
                    });
        }
    }

    // Sorts members by the first letter of their nick name and moves the leader to the top
    private void sortMember(final List<SquadMemberBean> list) {
        // A copy is sorted on this thread and copied back into the caller's list on the main
        // thread before the view callback arrives.
        final List<SquadMemberBean> sorted = new ArrayList<>(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first letter of each nick name is stored on the bean as its index before
                // ContactSort.sort3 orders the copy. The copy holds the same beans, so the index
                // is also set on the items in the caller's list.
                CharacterParser characterParser = new CharacterParser();
                for (int i = 0; i < sorted.size(); i++) {
                    SquadMemberBean bean = sorted.get(i);
                    String name = characterParser.getFirstLetter(bean.getNick_name());
                    bean.setIndex(name);
                }
                ContactSort.sort3(sorted);
                int size = sorted.size();
                Log.d(TAG, "群成员人数__Start： " + size);
                // Finds the first member whose is_leader equals 1. The index stays -1 when there
                // is none, including for an empty list.
                int index = -1;
                for (int i=0; i < size; i++) {
                    int isLeader = sorted.get(i).getIs_leader();
                    if (isLeader == 1) {
                        index = i;
                        break;
                    }
                }

                // The leader, if any, is moved to the top. The view is notified in either case.
                if (index != -1) {
                    // Example: sorted [A, B(leader), C] gives index 1, so B is removed and
                    // reinserted at 0, giving [B, A, C]. The other members keep their order.
                    SquadMemberBean bean = sorted.remove(index);
                    sorted.add(0, bean);
                    Log.d(TAG, "群成员人数__End： " + sorted.size());
                }
                // The caller's list is changed only here, on the main thread, never from the
                // sorting thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        list.addAll(sorted);
                    }
                });
                // Queued after the runnable above on the same looper, so the view callback runs
                // after the list has been filled.
                mHandler.sendEmptyMessage(WHAT_GROUP_MEMBER_LIST);
            }
        }).start();
    }
}

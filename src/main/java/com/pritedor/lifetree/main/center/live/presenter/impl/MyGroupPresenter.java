/*
 * Loads the current user's squad details and member list from the live API for a fragment view.
 * Both methods read the squad id from the stored user profile and treat an empty id or "0" as
 * having no squad. Results come back on the main thread and are reported through callbacks that
 * carry a success flag and a message. The member list is written into a list the caller owns
 * rather than passed to the view.
 */
package com.pritedor.lifetree.main.center.live.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritedor.lifetree.BaseApplication;
import com.pritedor.lifetree.R;
import com.pritedor.lifetree.main.center.live.bean.SquadInfoBean;
import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;
import com.pritedor.lifetree.main.center.live.presenter.IMyGroupPresenter;
import com.pritedor.lifetree.main.center.live.view.IMyGroupFragmentView;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyGroupPresenter extends BasePresenter<IMyGroupFragmentView> implements IMyGroupPresenter {
    private static final String TAG = "MyGroupPresenter";
    public MyGroupPresenter(IMyGroupFragmentView view) {
        attach(view);
    }

    @Override
    public void getSquadInfo() {
        // Read again on each call, so a change to the stored profile takes effect on the next
        // request.
        String squadId = ProfileSpUtils.getInstance().getUserProfie().getSquad_id();
        Log.d(TAG, "squadId: " + squadId);
        // An empty id or the value "0" means the user is in no squad, and no request is made.
        if (!TextUtils.isEmpty(squadId) && !"0".equals(squadId)) {
            ApiUtils.getLiveApi().getSquadInfo(squadId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<SquadInfoBean>() {
                        @Override
                        public void onSuccess(SquadInfoBean squadInfoBean) {
                            Log.d(TAG, "获取小组资料 onSuccess: " + squadInfoBean.toString());
                            if (getView() != null) {
                                getView().getSquadInfoResult(true, squadInfoBean, "");
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "获取小组资料 onFailed: " + msg);
                            if (getView() != null) {
                                getView().getSquadInfoResult(false, null, msg);
                            }
                        }
                    });
        } else {
            if (getView() != null) {
                // The no-squad case is reported as a failure with a localized message, so the view
                // handles it the same way as a failed request.
                getView().getSquadInfoResult(false, null, BaseApplication.getContext().getString(R.string.text_you_not_squad));
            }
        }
    }

    @Override
    public void getSquadUsers(List<SquadMemberBean> memberBeanList) {
        String squadId = ProfileSpUtils.getInstance().getUserProfie().getSquad_id();
        Log.d(TAG, "squadId: " + squadId);
        // Unlike getSquadInfo, the no-squad case here makes no callback at all.
        if (!TextUtils.isEmpty(squadId) && !"0".equals(squadId)) {
            ApiUtils.getLiveApi().getSquadUsers(squadId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<List<SquadMemberBean>>() {
                        @Override
                        public void onSuccess(List<SquadMemberBean> squadMemberList) {
                            Log.d(TAG, "获取小组的成员onSuccess: " + squadMemberList);
                            // The caller's list is replaced in place, so anything holding the same
                            // list reference sees the new members. The view callback that follows
                            // carries only the flag and the message.
                            memberBeanList.clear();
                            memberBeanList.addAll(squadMemberList);
                            if (getView() != null) {
                                getView().getSquadUsersResult(true, "");
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d(TAG, "获取小组的成员onFailed: " + msg);
                            if (getView() != null) {
                                // On failure the caller's list is left unchanged.
                                getView().getSquadUsersResult(false, msg);
                            }
                        }
                    });
        }

    }
}

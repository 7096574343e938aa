/*
 * Loads a group's member list from the community API on the io scheduler and delivers it on the
 * main thread. The caller's list is refilled in place, and the view is told the outcome, with the
 * whole GroupMemberInfo on success.
 */
package com.pritedor.lifetree.main.community.view.presenter.impl;

import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;
import com.pritedor.lifetree.main.community.view.IGroupProfileView;
import com.pritedor.lifetree.main.community.view.presenter.IGroupProfilePresenter;
import com.pritedor.lifetree.main.discover.circle.presenter.impl.BasePresenter;
import com.pritedor.lifetree.network.ApiUtils;
import com.pritedor.lifetree.network.http.HttpObserver;
import com.pritedor.lifetree.utils.ProfileSpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupProfilePresenter extends BasePresenter<IGroupProfileView>  implements IGroupProfilePresenter {
    private static final String TAG = "GroupProfilePresenter";

    public GroupProfilePresenter(IGroupProfileView view) {
        attach(view);

    }

    /**
     * 获取交流群成员列表
     * @param data
     * @param mMembers
     */
    @Override
    public void getGroupMemberList(String data, final List<GroupMemberInfo.UserListBean> mMembers) {
        // The token is read from the stored user profile in ProfileSpUtils each time the list is
        // requested.
        String token = ProfileSpUtils.getInstance().getUserProfie().getUser_token();
        ApiUtils.getCommunityApi().getImGroupInfo(token, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<GroupMemberInfo>() {
                    @Override
                    public void onSuccess(GroupMemberInfo groupMemberInfo) {
                        // The caller's list is cleared and refilled only while a view is attached.
                        // If the view has gone, the response is dropped and the list keeps its old
                        // members.
                        if (getView()!=null){
                            mMembers.clear();
                            mMembers.addAll(groupMemberInfo.getUser_list());
                            getView().onGetGroupMemberInfoResult(true,groupMemberInfo,"");
                        }

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (getView()!=null){
                            // A failed load leaves mMembers unchanged and passes a null info
                            // object.
                            getView().onGetGroupMemberInfoResult(false,null,msg);
                        }

                    }
                });
    }


}

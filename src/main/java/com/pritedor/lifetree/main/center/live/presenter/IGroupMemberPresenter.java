/*
 * Presenter contract that works on a caller-owned list of group member entries, either filling it
 * or taking it as parameters.
 */
package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;

import java.util.List;

public interface IGroupMemberPresenter {

    void getGroupMemberList(List<GroupMemberInfo.UserListBean> list);

    void setParams(List<GroupMemberInfo.UserListBean> list);

}

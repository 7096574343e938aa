/*
 * Loads the member list of the group with the given id, given a list of member beans.
 */
package com.pritedor.lifetree.main.community.view.presenter;

import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;

import java.util.List;

public interface IGroupProfilePresenter {
    void getGroupMemberList(String groupId, List<GroupMemberInfo.UserListBean> userListBeans);
}

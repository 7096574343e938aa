/*
 * Results for the group profile screen: one member's info, and whether loading the member list
 * succeeded.
 */
package com.pritedor.lifetree.main.community.view;

import com.pritedor.lifetree.main.community.bean.GroupMemberInfo;

public interface IGroupProfileView {

    void onGetGroupMemberInfoResult(boolean isSuccess, GroupMemberInfo info, String errorMsg);

    void onGetGroupMemberResult(boolean isSuccess, String errorMsg);
}

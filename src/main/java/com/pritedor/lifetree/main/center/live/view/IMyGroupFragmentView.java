/*
 * Callbacks delivering a squad's info as a SquadInfoBean and whether loading its users succeeded.
 */
package com.pritedor.lifetree.main.center.live.view;

import com.pritedor.lifetree.main.center.live.bean.SquadInfoBean;

public interface IMyGroupFragmentView {

    void getSquadInfoResult(boolean success, SquadInfoBean infoBean, String message);

    void getSquadUsersResult(boolean success, String message);
}

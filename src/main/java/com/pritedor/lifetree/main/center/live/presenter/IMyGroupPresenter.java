/*
 * Presenter contract that fills a caller-owned list of squad members and fetches squad info.
 */
package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;

import java.util.List;

public interface IMyGroupPresenter {
    void getSquadUsers(List<SquadMemberBean> list);

    void getSquadInfo();
}

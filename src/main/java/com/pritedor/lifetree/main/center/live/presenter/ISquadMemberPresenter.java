/*
 * Presenter contract that fills a caller-owned member list, either for a squad id or for a class
 * id.
 */
package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.SquadMemberBean;

import java.util.List;

public interface ISquadMemberPresenter {

    void getSquadMemberList(String squadId, List<SquadMemberBean> list);

    void getClassMemberList(String classId, List<SquadMemberBean> list);

}

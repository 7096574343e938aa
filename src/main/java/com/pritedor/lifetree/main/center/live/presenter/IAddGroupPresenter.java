/*
 * Presenter contract for loading a class's squads into a caller-supplied list, and for joining or
 * creating a squad.
 */
package com.pritedor.lifetree.main.center.live.presenter;

import com.pritedor.lifetree.main.center.live.bean.ClassSquadBean;

import java.util.List;

public interface IAddGroupPresenter {
    void getClassSquad(List<ClassSquadBean> list);

    void joinSquad(String squadId);

    void newSquad(String classId, String squadName);
}

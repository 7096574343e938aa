/*
 * Presenter contract with two operations, each keyed by a live id.
 */
package com.pritedor.lifetree.main.center.live.presenter;

public interface IStarPresenter {

    void Star(String liveId);

    void getStarUserList(String liveId);
}

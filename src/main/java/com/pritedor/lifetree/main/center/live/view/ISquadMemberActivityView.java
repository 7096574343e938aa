/*
 * Callbacks for squad-user loading results, plus close and empty-view hooks.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface ISquadMemberActivityView {
    void getSquadUsersResult(boolean success, String message);

    void close();

    void setEmptyView();
}

/*
 * Fetches classes and sends a join request with role, timestamp and user name.
 */
package com.pritedor.lifetree.main.community.view.presenter;

public interface IApplyClassPresenter {
    void getClasss();

    void applyJoinClass(String classId, String role, long timestamp, String userName);
}
